package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dev.myinteligentcar.accidenthistory.AccidentDetailActivity;
import com.example.myinteligentcar.HomeActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;

public class MyServiceTest extends UsageBase
{
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    static boolean smsReceiverRegistered()
    {
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof IncomingSms && w.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED")) {
                return true;
            }
        }
        return false;
    }

    static void jolt(float... x)
    {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        for (float value : x) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {value, 0, 9.8f}).build());
        }
    }

    @Test
    public void tripFromHomeMakesTheDayRecordAndAJoltOpensTheAccidentScreen() throws Exception
    {
        final String user = phone();
        start(HomeActivity.class);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        service(Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get());

        drive(false);
        assertTrue(smsReceiverRegistered());
        jolt(0, 45);
        Intent accident = shadowOf(app()).getNextStartedActivity();
        assertEquals(AccidentDetailActivity.class.getName(), accident.getComponent().getClassName());
        fix(-33.8601, 151.21, 30);
        assertTrue(!smsReceiverRegistered());

        assertEquals(1.1, prefs().getFloat("Distance", 0), 0.01);
        assertEquals(TODAY, prefs().getString("CurrentDate", ""));
        assertEquals(30, prefs().getInt("IdleTime", 0));
        assertEquals(20, prefs().getInt("RunTime", 0));
        assertEquals("-33.8601", prefs().getString("LocLatitude", ""));
        assertEquals("[151.21|-33.8646, 151.21|-33.8601]", rows("\\database\\TotalDistance.db", "SELECT * FROM LongLat").toString());
        List<String> days = rows("\\database\\UsageDB.db", "SELECT CurrentDate, IdleTime, RunTime, Acceleration, DeAcceleration FROM UsageData");
        assertEquals("[" + TODAY + "|30|20|1|2]", days.toString());
        assertTrue(waitFor(5, () -> {
            List<ParseObject> pinned = ParseQuery.getQuery("TotalDistance").fromLocalDatastore().find();
            return pinned.size() == 1 && "30".equals(pinned.get(0).getString("IdleTime")) && TODAY.equals(pinned.get(0).getString("CurrentDate"));
        }));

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
        assertEquals("[90, 108]", "[" + Math.min(a, b) + ", " + Math.max(a, b) + "]");
    }
}
