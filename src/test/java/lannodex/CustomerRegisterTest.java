/*
 * Checks the profile screen end to end. With a GPS location set and another sharing user placed
 * nearby, the test picks a picture through the chooser, types a name and saves. It then reads the
 * saved SocialHelp row back through Servers. Finally it turns sharing on for that row and, as a
 * second user, waits for ShareRide to list one user.
 */
package lannodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;

public class CustomerRegisterTest extends AppTest
{
    /**
     * A UserID unique to this run, so rows that other runs saved never match it.
     */
    String me = "t7-" + UUID.randomUUID();

    @Test
    public void profileSavesNameAndPictureAtTheCurrentPosition() throws Exception
    {
        // A random place for each run: latitude in [-50, 50) and longitude in [-150, 150).
        double lat = Math.random() * 100 - 50, lon = Math.random() * 300 - 150;
        // Adding KM (1/111.2 degree) to the latitude puts this user about 1 km north of the
        // location set next.
        ParseRest.sharingUser(me + "-a", "Asha", lat + ShareRideTest.KM, lon, "car");
        ShareRideTest.fixAt(lat, lon);
        prefs().edit().putString("UserID", me).commit();
        CustomerRegister profile = start(CustomerRegister.class);
        profile.findViewById(R.id.imgPicture).performClick();
        Intent chooser = nextStarted(profile);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app's own icon file comes back as the picked image, so the upload has a real file to
        // send.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/icon.png").getAbsoluteFile())));
        profile.customerName.setText("Mina Rao");
        profile.save.performClick();

        // The save completes asynchronously, so this polls for up to 10 seconds until the screen
        // finishes.
        assertTrue(waitFor(10, () -> profile.isFinishing()));
        assertEquals("Mina Rao", prefs().getString("CustomerName", ""));
        JSONObject row = Servers.first("SocialHelp", "UserID", me);
        assertEquals("Mina Rao", row.getString("Name"));
        assertEquals("0", row.getString("Rating"));
        assertEquals("File", row.getJSONObject("ImageFile").getString("__type"));
        // The stored latitude is the string form of the same double, which shows that the save
        // used the current location.
        assertEquals("" + lat, row.getString("Latitude"));

        // Sharing on, before any MyService fix: another user's ShareRide still lists the nearby user.
        Servers.parse("PUT", "/classes/SocialHelp/" + row.getString("objectId"), new JSONObject().put("ShareRide", "yes"));
        // The second user also has the vehicle type "car".
        prefs().edit().putString("UserID", me + "-b").putString("VehicleType", "car").commit();
        ShareRide ride = start(ShareRide.class);
        assertTrue(waitFor(10, () -> ride.list.getAdapter() != null && ride.list.getAdapter().getCount() == 1));
    }
}
