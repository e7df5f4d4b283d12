/*
 * Builds the phone state the usage tests need and reads back what the app stored. phone() grants
 * permissions, sets the IMEI, the sensor and network location, and picks a fresh user. path() and
 * days() seed MyService's SQLite tables before a screen starts, and fix() and drive() feed GPS
 * fixes to a running MyService, moving the clock and Time1 together. Services made through
 * service() are kept per test so their timers can be cancelled afterwards, and rows() and
 * parseRows() read the local tables and the server.
 */
package alvarix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.Servers;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

/**
 * The phone for the usage tests: location, IMEI, accelerometer and network location as the host
 * gives them, fixes delivered to MyService, and the Parse rows the app saved (read over REST).
 */
abstract class UsageBase extends AppTest
{
    /**
     * Set as the phone's device id, and also part of the Parse class name the uploads go to
     * (UsageTest plus IMEI).
     */
    static final String IMEI = "356938035643809";
    private final List<MyService> services = new ArrayList<>();

    static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants the permissions, sets the IMEI and sensors, stands inside the 7-day trial (FullVersion
     * "yes", as Home's first start leaves it); returns a fresh UserID stored as the user's.
     */
    static String phone()
    {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // nanoTime keeps each test's user distinct, so server rows left by earlier tests never
        // match parseRows().
        String user = "usage" + System.nanoTime();
        // commit() writes synchronously, so the screen started next already reads these values.
        prefs().edit().putString("UserID", user).putString("FullVersion", "yes").commit();
        return user;
    }

    static void wifi(boolean connected)
    {
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // State and DetailedState are set to agree: both connected or both disconnected.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static LocationManager locationManager()
    {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    MyService service(MyService service)
    {
        services.add(service);
        return service;
    }

    MyService service()
    {
        // Only onCreate runs; no start command is delivered.
        return service(Robolectric.buildService(MyService.class).create().get());
    }

    /** The service's 15 s re-registration timer dies with the process on a phone; here with the test. */
    @After
    public void stopTimers() throws Exception
    {
        // The timer field is private, hence the reflection; each tracked service's timer is
        // cancelled so its task does not run past the test.
        Field timer = MyService.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (MyService service : services) {
            ((Timer) timer.get(service)).cancel();
        }
    }

    /** Today's figures are pinned alone (MyService unpins, then pins, in the background). */
    static boolean pinned() throws Exception
    {
        List<ParseObject> pinned = ParseQuery.getQuery("TotalDistance").fromLocalDatastore().find();
        // True only with exactly one pin whose IdleTime and DeAcceleration strings equal the
        // prefs' ints, for example an IdleTime pref of 30 against "30".
        return pinned.size() == 1 && pinned.get(0).getString("IdleTime").equals("" + prefs().getInt("IdleTime", 0))
                && pinned.get(0).getString("DeAcceleration").equals("" + prefs().getInt("DeAcceleration", 0));
    }

    /** A GPS fix the given seconds after the last one (MyService times fixes by its Time1 pref). */
    static void fix(double lat, double lng, int seconds) throws Exception
    {
        // Advances the main looper clock by the gap, running whatever was scheduled in it, before
        // the fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Time1 is set back by the same gap, for example now minus 20000 ms for a fix 20 s on, so
        // MyService measures the intended interval.
        prefs().edit().putLong("Time1", System.currentTimeMillis() - seconds * 1000L).commit();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // fixes come 10 s apart or more on a phone: the day's record is pinned before the next one
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is ignored: after 5 s with neither wifi nor a single pin, the next fix comes
        // anyway.
        waitFor(5, () -> network.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() || pinned());
    }

    /** A trip: start, 600 m in 20 s (108 km/h), 500 m in 20 s (90 km/h); then, when stop, 30 s standing. */
    static void drive(boolean stop) throws Exception
    {
        fix(-33.87, 151.21, 0);
        fix(-33.8646, 151.21, 20);
        fix(-33.8601, 151.21, 20);
        if (stop) {
            // Same point as the last fix, so the 30 s count as standing still.
            fix(-33.8601, 151.21, 30);
        }
    }

    /**
     * The database names that path() and days() create their tables in, and that tests pass to
     * rows(); the backslashes are part of the names.
     */
    static final String PATH_DB = "\\database\\TotalDistance.db", DAYS_DB = "\\database\\UsageDB.db";

    /** MyService's LongLat table of the day's path, holding the given points (lat, lng, lat, lng...). */
    static void path(double... latLng)
    {
        SQLiteDatabase db = app().openOrCreateDatabase(PATH_DB, Context.MODE_PRIVATE, null);
        // There is no IF NOT EXISTS, so each of these helpers may run only once per test; a second
        // call fails on the existing table.
        db.execSQL("Create Table LongLat(Longitude text,Latitude text)");
        for (int i = 0; i < latLng.length; i += 2) {
            // Pairs arrive latitude first but the table puts Longitude first, so path(-33.87,
            // 151.21) stores ("151.21", "-33.87"); an odd number of values throws.
            db.execSQL("INSERT INTO LongLat VALUES (?, ?)", new Object[] {"" + latLng[i + 1], "" + latLng[i]});
        }
    }

    /** MyService's UsageData table of days, holding the given rows (13 columns each). */
    static void days(String[]... rows)
    {
        SQLiteDatabase db = app().openOrCreateDatabase(DAYS_DB, Context.MODE_PRIVATE, null);
        db.execSQL("Create Table UsageData(Distance text,CurrentDate text,IdleTime text,RunTime text,Acceleration text,DeAcceleration text,"
                + "ContinueDrive text,StartLoc text,EndLoc text,StartDate text,AvgSpeed text,TopSpeed text,FuelKm text)");
        for (String[] row : rows) {
            // Each row needs exactly 13 values, one per column above.
            db.execSQL("INSERT INTO UsageData VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
        }
    }

    /** Rows of a local table of the app, each row's columns joined by "|". */
    static List<String> rows(String db, String sql)
    {
        List<String> rows = new ArrayList<>();
        // The cursor is closed after reading, and a NULL column is appended as "null".
        try (Cursor c = app().openOrCreateDatabase(db, Context.MODE_PRIVATE, null).rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i > 0 ? "|" : "").append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** The Parse rows of the class with the given UserID, read with the master key. */
    static JSONArray parseRows(String className, String userId) throws Exception
    {
        return Servers.find(className, new JSONObject().put("UserID", userId), true);
    }
}
