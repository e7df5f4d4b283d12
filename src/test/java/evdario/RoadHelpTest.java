package evdario;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.google.android.gms.maps.model.Marker;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * What the road-help tests share: a phone in central Sydney (where the Places stand-in's places
 * are) with location on, a signed-in user of its own, and Parse rows put in or read back over REST.
 */
public abstract class RoadHelpTest extends AppTest
{
    static final double LAT = -33.87, LNG = 151.21;
    final String userId = unique();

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
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(LAT);
            fix.setLongitude(LNG);
            locations.setProviderEnabled(provider, true);
            locations.setLastKnownLocation(provider, fix);
        }
        prefs().edit().putString("UserID", userId).putString("Username", "Road Tester")
                .putString("Usermobile", userId).putString("UserEmail", userId + "@mail.example").commit();
    }

    /** A request to parse-server (the master key for classes the client may not read). */
    static JSONObject rest(String method, String path, JSONObject body, boolean master) throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("parse.server") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id));
        if (master) {
            c.setRequestProperty("X-Parse-Master-Key", System.getProperty("parse.master.key"));
        } else {
            c.setRequestProperty("X-Parse-Client-Key", app.getString(R.string.parse_client_key));
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        return new JSONObject(read(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()));
    }

    static String read(InputStream in) throws Exception
    {
        try (Scanner all = new Scanner(in, "UTF-8")) {
            return all.useDelimiter("\\A").next();
        }
    }

    /** Saves a row of the class from name/value pairs. */
    static void put(String type, Object... pairs) throws Exception
    {
        JSONObject row = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        rest("POST", "classes/" + type, row, false);
    }

    /** A ServiceProvider as the provider's app keeps it, a little north-east of the phone. */
    static void provider(String phone, String jobStatus, String rating) throws Exception
    {
        put("ServiceProvider", "Phone", phone, "JobStatus", jobStatus, "Rating", rating,
                "Latitude", "" + (LAT + 0.005), "Longitude", "" + (LNG + 0.005),
                "location", new JSONObject().put("__type", "GeoPoint").put("latitude", LAT + 0.005).put("longitude", LNG + 0.005));
    }

    /** The rows of the class matching where, newest first. */
    static List<JSONObject> find(String type, JSONObject where, boolean master) throws Exception
    {
        JSONArray results = rest("GET", "classes/" + type + "?order=-createdAt&limit=100&where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null, master).getJSONArray("results");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            rows.add(results.getJSONObject(i));
        }
        return rows;
    }

    /** The alert dialog on the screen, not counting "Please Wait..." (null when none). */
    static AlertDialog alert()
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : dialog;
    }

    static List<String> titles(SelectSP screen)
    {
        List<String> titles = new ArrayList<>();
        for (Marker marker : screen.supportMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
