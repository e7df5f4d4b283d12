package lannodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareRideTest extends AppTest
{
    /** Degrees of latitude per km. */
    static final double KM = 1 / 111.2;

    String me = "t7-" + UUID.randomUUID();
    // A place of its own for each run, so other runs' sharing users are not within 2 km.
    double lat = Math.random() * 100 - 50, lon = Math.random() * 300 - 150;

    @Before
    public void setUp() throws Exception
    {
        prefs().edit().putString("UserID", me).putString("CustomerName", "Me Driver").putString("CarPlate", "KA01")
                .putString("CarModel", "Swift").putString("VehicleType", "car").commit();
        ShareRide.endingPoint = "";
    }

    /** The phone's GPS fix at the run's place. */
    ShareRide startHere()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        return start(ShareRide.class);
    }

    int listed(ShareRide ride)
    {
        return ride.list.getAdapter() == null ? 0 : ride.list.getAdapter().getCount();
    }

    @Test
    public void showsOwnCardAndNearbySharingUsers() throws Exception
    {
        ParseRest.save("SocialHelp", "UserID", me, "Name", "Me Driver", "Rating", "3", "ShareRide", "no",
                "Latitude", "" + lat, "Longitude", "" + lon, "ImageFile", ParseRest.picture());
        ParseRest.sharingUser(me + "-a", "Asha", lat + KM, lon, "car");

        ShareRide ride = startHere();
        assertTrue(waitFor(10, () -> listed(ride) == 1));
        assertEquals("Asha", ((TextView) ride.list.getAdapter().getView(0, null, ride.list).findViewById(R.id.dName)).getText().toString());
        assertTrue(waitFor(5, () -> ((RatingBar) ride.findViewById(R.id.customerRating)).getRating() == 3f));
        assertEquals("Me Driver", ride.customerName.getText().toString());
        assertEquals("KA01,Swift", ride.vehicleDetails.getText().toString());
        assertEquals(lat, ride.supportMap.getCameraPosition().target.latitude, 1e-9);

        ride.shareOn.performClick();
        assertEquals("yes", prefs().getString("IsShareRide", ""));
        assertTrue(waitFor(5, () -> "yes".equals(ParseRest.first("SocialHelp", "UserID", me).optString("ShareRide"))));

        ride.end.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Airport");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Airport", ShareRide.endingPoint);

        shadowOf(ride).clickMenuItem(R.id.profile);
        assertEquals(CustomerRegister.class.getName(), nextStarted(ride).getComponent().getClassName());
        shadowOf(ride).clickMenuItem(R.id.currentshare);
        assertEquals("No previous request", ShadowToast.getTextOfLatestToast());
    }
}
