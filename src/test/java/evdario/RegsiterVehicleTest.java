/*
 * Checks RegsiterVehicle's form: a missing plate is refused with a toast and the screen stays
 * open, while a full form finishes it and leaves plate, model and type both in the preferences and
 * in a UserVehicles row for the user.
 */
package evdario;

import static com.dev.myinteligentcar.Servers.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegsiterVehicleTest extends RoadHelpTest
{
    @Test
    public void theVehicleIsKeptInPrefsAndUserVehicles() throws Exception
    {
        final RegsiterVehicle screen = start(RegsiterVehicle.class);
        screen.carModel.setText("Honda CB500");
        screen.register.performClick();
        assertEquals("Please enter the plate number and the model", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The plate is built from the per-test user id, so it is unique to this run.
        String plate = "RV" + userId;
        screen.carPlate.setText(plate);
        screen.typeBike.setChecked(true);
        screen.register.performClick();
        assertTrue(waitFor(10, screen::isFinishing));
        // The three values are joined into one string so a single assertion shows all of them when
        // it fails.
        assertEquals(plate + " Honda CB500 Bike", prefs().getString("CarPlate", "") + " "
                + prefs().getString("CarModel", "") + " " + prefs().getString("VehicleType", ""));
        JSONObject row = first("UserVehicles", "UserID", userId);
        assertEquals(plate + " Honda CB500 Bike", row.getString("VehiclePlate") + " "
                + row.getString("VehicleModel") + " " + row.getString("VehicleType"));
    }
}
