/*
 * Before each test it gives the Robolectric app a location fix and a signed-in user, and it offers
 * subclasses helpers to seed ServiceProvider rows, read the showing alert and list map marker
 * titles.
 */
package evdario;

import static com.dev.myinteligentcar.Servers.save;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dev.myinteligentcar.AppTest;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * What the road-help tests share: a phone in central Sydney (where the Places stand-in's places
 * are) with location on, a signed-in user of its own, and Parse rows put in or read back over REST (Servers).
 */
public abstract class RoadHelpTest extends AppTest
{
    static final double LAT = -33.87, LNG = 151.21;
    /**
     * JUnit makes a new instance for each test, so every test signs in as its own random user.
     */
    final String userId = unique();

    /**
     * Ten digits starting with 9: the random part always lies between 100000000 and 999999999.
     */
    static String unique()
    {
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    @Before
    public void phone()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers are enabled with the same fix, so the screen finds it whichever provider
        // it asks for.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(LAT);
            fix.setLongitude(LNG);
            locations.setProviderEnabled(provider, true);
            locations.setLastKnownLocation(provider, fix);
        }
        // commit writes synchronously, so the user is in the preferences before any screen starts;
        // the user id doubles as the mobile number.
        prefs().edit().putString("UserID", userId).putString("Username", "Road Tester")
                .putString("Usermobile", userId).putString("UserEmail", userId + "@mail.example").commit();
    }

    /** A ServiceProvider as the provider's app keeps it, a little north-east of the phone. */
    static void provider(String phone, String jobStatus, String rating) throws Exception
    {
        // Offset 0.005 degrees in both directions, stored both as Latitude and Longitude strings
        // and as a Parse GeoPoint under location.
        save("ServiceProvider", "Phone", phone, "JobStatus", jobStatus, "Rating", rating,
                "Latitude", "" + (LAT + 0.005), "Longitude", "" + (LNG + 0.005),
                "location", new JSONObject().put("__type", "GeoPoint").put("latitude", LAT + 0.005).put("longitude", LNG + 0.005));
    }

    /** The alert dialog on the screen, not counting "Please Wait..." (null when none). */
    static AlertDialog alert()
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Also null when the latest dialog has already been dismissed.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : dialog;
    }

    /**
     * Titles in the map's marker order; a marker without a title adds null.
     */
    static List<String> titles(SelectSP screen)
    {
        List<String> titles = new ArrayList<>();
        for (Marker marker : screen.supportMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
