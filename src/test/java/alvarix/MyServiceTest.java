/*
 * Robolectric tests of MyService, the trip tracker. GPS fixes sent through fix build up distance,
 * idle and running time and speed-change counts in SharedPreferences, the LongLat path and the
 * daily UsageData row, and a new day rolls these figures over. Accelerometer readings sent through
 * jolt open the accident screen only while a trip is armed, and the results reach Parse. Other
 * checks cover the weekly summary mail and that a stopped service leaves no timer, location
 * listener or sensor listener behind.
 */
package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dev.myinteligentcar.Mail;
import com.dev.myinteligentcar.accidenthistory.AccidentDetailActivity;
import com.example.myinteligentcar.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;

public class MyServiceTest extends UsageBase
{
    /**
     * The same yyyy-MM-dd form the service stores in CurrentDate and UsageData, so rows can be
     * compared as text.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    static boolean smsReceiverRegistered()
    {
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            // Both the receiver type and the action must match. The SMS auto-reply is active only
            // while this returns true.
            if (w.broadcastReceiver instanceof IncomingSms && w.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED")) {
                return true;
            }
        }
        return false;
    }

    /** One accelerometer reading. */
    static void jolt(float x, float z)
    {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Only x and z vary in these tests; the y value is always 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, z}).build());
    }

    static int accidentScreens()
    {
        int screens = 0;
        // Drains the queue of started activities, so each call counts only the screens opened
        // since the previous call.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            screens += new ComponentName(app(), AccidentDetailActivity.class).equals(i.getComponent()) ? 1 : 0;
        }
        return screens;
    }

    @Rule
    public Mail mail = new Mail();

    /** The Monday branch of a fix sends this summary to pref UserEmail; the day itself can't be set here. */
    @Test
    public void weeklySummaryIsMailedToTheUser() throws Exception
    {
        phone();
        service().setSubjectSendEmail("driver@example.com");
        jakarta.mail.internet.MimeMessage[] got = mail.waitFor(1);
        assertEquals("Weekly summary of Driving Scores", got[0].getSubject());
        assertEquals("driver@example.com", ((jakarta.mail.internet.InternetAddress) got[0].getAllRecipients()[0]).getAddress());
    }

    @Test
    public void tripFromHomeMakesTheDayRecordAndAJoltOpensTheAccidentScreen() throws Exception
    {
        final String user = phone();
        start(HomeActivity.class);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // The service is built from HomeActivity's own intent and handed to service, so the later
        // helpers act on this instance.
        service(Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get());

        drive(false);
        // A running trip turns the SMS receiver on.
        assertTrue(smsReceiverRegistered());
        jolt(0, 9.8f);
        // x rises by 45, over the default sensitivity of 30. This opens one screen, stored below
        // as X-axis with strength 45.
        jolt(45, 9.8f);
        assertEquals(1, accidentScreens());
        // A 30 s stop ends the trip and turns the SMS receiver off again.
        fix(-33.8601, 151.21, 30);
        assertFalse(smsReceiverRegistered());

        assertEquals(1.1, prefs().getFloat("Distance", 0), 0.01);
        // LongLat rows store longitude first, then latitude.
        assertEquals("[151.21|-33.8646, 151.21|-33.8601]", rows(PATH_DB, "SELECT * FROM LongLat").toString());
        assertEquals("[" + TODAY + "|30|20|1|2]", rows(DAYS_DB, "SELECT CurrentDate, IdleTime, RunTime, Acceleration, DeAcceleration FROM UsageData").toString());
        assertTrue(pinned());

        // Uploads run in the background, so all the row counts and the stored SocialHelp latitude,
        // which comes from the stopping fix, are polled together.
        assertTrue(waitFor(10, () -> parseRows("UsageTest" + IMEI, user).length() == 2
                && parseRows("AccidentMonitor", user).length() == 1
                && parseRows("SocialHelp", user).length() == 1
                && "-33.8601".equals(parseRows("SocialHelp", user).getJSONObject(0).getString("Latitude"))));
        assertEquals(IMEI, parseRows("SocialHelp", user).getJSONObject(0).getString("DeviceID"));
        JSONObject crash = parseRows("AccidentMonitor", user).getJSONObject(0);
        assertEquals("X-axis", crash.getString("AccidentType"));
        assertEquals(45, crash.getDouble("Strength"), 0.01);
        JSONArray samples = parseRows("UsageTest" + IMEI, user);
        long a = Math.round(samples.getJSONObject(0).getDouble("CurrentSpeed")), b = Math.round(samples.getJSONObject(1).getDouble("CurrentSpeed"));
        // The order of the uploads is not fixed, so the two speeds are sorted before they are
        // compared.
        assertEquals("[90, 108]", "[" + Math.min(a, b) + ", " + Math.max(a, b) + "]");
        for (int i = 0; i < 2; i++) {            // the day's average: none before running time, then 0.6 km in 20 s
            assertEquals(samples.getJSONObject(i).getDouble("CurrentSpeed") > 100 ? 0 : 108, samples.getJSONObject(i).getDouble("AvgSpeed"), 0.5);
        }
    }

    @Test
    public void aStoppedServiceKeepsNoTimerLocationUpdatesOrAccelerometer() throws Exception
    {
        phone();
        // Created and destroyed without a start command, the service must still leave nothing
        // registered.
        MyService stopped = service(Robolectric.buildService(MyService.class).create().destroy().get());
        Thread.sleep(3500);                      // past the timer's first tick, which registers updates again
        // Runs anything the timer posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
        // The service instance is itself the sensor listener, so the check looks for that
        // instance.
        assertFalse(shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).hasListener(stopped));
    }

    @Test
    public void onlyMovesBetween3And130KmhCountAsDrivingAndStopsAsIdleTime() throws Exception
    {
        phone();
        prefs().edit().putString("FuelUsed", "15").commit();
        service();
        wifi(true);
        // With Wi-Fi on, the fix is ignored completely; not even LocLatitude is stored.
        fix(-33.87, 151.21, 0);
        assertEquals("", prefs().getString("LocLatitude", ""));
        wifi(false);
        fix(-33.87, 151.21, 10);
        fix(-33.86991, 151.21, 20);      // 10 m: 1.8 km/h, idle
        fix(-33.86091, 151.21, 20);      // 1 km: 180 km/h, not counted
        fix(-33.860906, 151.21, 10);     // standing: idle, a deceleration from 180
        fix(-33.858206, 151.21, 20);     // 54 km/h: acceleration
        fix(-33.855406, 151.21, 20);     // 56 km/h: steady
        fix(-33.850906, 151.21, 20);     // 90 km/h: acceleration, running time after 0.5 km

        // 20 s at 1.8 km/h plus 10 s standing gives 30; the 1 km jump adds to neither total.
        assertEquals(30, prefs().getInt("IdleTime", 0));
        assertEquals(20, prefs().getInt("RunTime", 0));
        // About 0.30 + 0.31 + 0.50 km from the three counted moves. The 10 m step and the 1 km
        // jump add nothing.
        assertEquals(1.11, prefs().getFloat("Distance", 0), 0.01);
        // Only those three counted moves are stored as path points.
        assertEquals(3, rows(PATH_DB, "SELECT * FROM LongLat").size());
        // Accelerations to 54 and 90 km/h, one deceleration from 180 km/h, and the steady 56 km/h.
        assertEquals("2 1 1", prefs().getInt("Acceleration", 0) + " " + prefs().getInt("DeAcceleration", 0) + " " + prefs().getInt("ContinueDrive", 0));
        assertEquals(72.4, prefs().getFloat("AvgSpeed", 0), 0.2);
        assertEquals(12.125, prefs().getFloat("FuelKm", 0), 0.001);
    }

    @Test
    public void aNewDayStartsFreshFiguresAndKeepsYesterdaysRow() throws Exception
    {
        phone();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs().edit().putString("CurrentDate", yesterday).putFloat("Distance", 5).putInt("IdleTime", 100).putInt("RunTime", 200)
                .putInt("Acceleration", 3).putString("LocLatitude", "-33.9").putString("LocLongitude", "151.2").commit();
        // A complete UsageData row for yesterday, which must survive the rollover.
        days(new String[] {"5.0", yesterday, "100", "200", "3", "0", "0", "", "", "", "0", "0", "0"});
        path(-33.9, 151.2);

        service();
        // The first fix of the new day resets the figures, and even after this 5 s fix IdleTime
        // reads 0.
        fix(-33.87, 151.21, 5);
        assertEquals(TODAY, prefs().getString("CurrentDate", ""));
        assertEquals("0.0 0 0 0", prefs().getFloat("Distance", -1) + " " + prefs().getInt("IdleTime", -1) + " "
                + prefs().getInt("RunTime", -1) + " " + prefs().getInt("Acceleration", -1));
        // Yesterday's path points are cleared.
        assertEquals(0, rows(PATH_DB, "SELECT * FROM LongLat").size());
        // Yesterday's row keeps its 100 s of idle time, and today's row starts at 0.
        assertEquals("[" + yesterday + "|100, " + TODAY + "|0]", rows(DAYS_DB, "SELECT CurrentDate, IdleTime FROM UsageData").toString());
    }

    @Test
    public void aJoltCountsOnlyOverTheSensitivityWhileDrivingFastEnoughAndFarEnough() throws Exception
    {
        phone();
        service();
        // The trip is left running, far and fast enough that the detector starts out armed.
        drive(false);
        jolt(0, 9.8f);
        jolt(29, 9.8f);                  // under the default sensitivity 30
        prefs().edit().putString("Sensitivity", "50").commit();
        // What is compared is the change from the previous reading: 74 - 29 = 45.
        jolt(74, 9.8f);                  // 45 under 50
        prefs().edit().remove("Sensitivity").putString("MinDistance", "2000").commit();
        jolt(0, 9.8f);                   // 1.1 km of 2 km driven: not armed
        prefs().edit().remove("MinDistance").commit();
        // With Wi-Fi on, no reading counts.
        wifi(true);
        jolt(0, 9.8f);
        wifi(false);
        prefs().edit().putString("AutoAccident", "off").commit();
        jolt(0, 9.8f);
        // None of the readings above opened a screen.
        assertEquals(0, accidentScreens());

        prefs().edit().putString("AutoAccident", "on").commit();
        jolt(0, 50);                     // x and z over 30: once per axis
        // Two axes crossing the threshold in one reading give two screens.
        assertEquals(2, accidentScreens());
        fix(-33.8601, 151.21, 30);       // stopped: previous speed 0
        jolt(74, 9.8f);
        // accidentScreens already drained the earlier two, so this 0 covers only the jolt after
        // the stop.
        assertEquals(0, accidentScreens());
    }
}
