/*
 * Drives the TotalDistance screen on the phone that UsageBase sets up. Each test seeds prefs and
 * the app's local tables, starts the screen, then checks the Distance pref, the dialogs, the next
 * activity the screen started and the rows the server holds. started() and press() read what the
 * screen did and answer its dialogs, while swipe() and switchShown() send it gestures and restart
 * it. nextStarted() hands each started intent out only once, so the checks must read them in the
 * order the screen started them.
 */
package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;
import android.widget.TextView;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.example.myinteligentcar.HomeActivity;
import com.example.myinteligentcar.Renew_Policy_Login;
import com.example.myinteligentcar.Renew_policy_cancel_changes_activity;
import com.hidecalls.faisalayaz.InApp;

import evdario.RoadSideAssistance;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TotalDistanceTest extends UsageBase
{
    /**
     * Gives the started activity's class name, or the data string for an intent with no component
     * (a link), so one assert covers both kinds; null when nothing was started.
     */
    static String started(TotalDistance screen)
    {
        Intent next = nextStarted(screen);
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** Presses the button of the dialog on screen, which must show the message. */
    static void press(String message, int button)
    {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message is checked before the click, so a click never lands on some other dialog.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs the work the click posted, so its prefs and started activities are in place when
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneModeFromTheHomeTileSumsTodaysPathInsideTheTrial()
    {
        phone();
        path(-33.87, 151.21, -33.8646, 151.21, -33.8646, 151.2165);      // 600 m north, 600 m east
        HomeActivity home = start(HomeActivity.class);
        // The screen is then started with the very intent the help tile started.
        home.findViewById(R.id.imgUsageHelp).performClick();
        TotalDistance screen = start(TotalDistance.class, nextStarted(home));
        assertFalse(screen.isFinishing());
        assertNull(started(screen));
        // 0.0054 degrees of latitude is about 600 m, and 0.0065 degrees of longitude here is about
        // 0.0065 × 111.3 km × cos 33.86 degrees, also about 0.600 km, so the Distance pref holds
        // about 1.2 km.
        assertEquals(1.2, prefs().getFloat("Distance", 0), 0.003);

        // With FullVersion "no" the screen sends the user to InApp and finishes.
        prefs().edit().putString("FullVersion", "no").commit();
        screen = start(TotalDistance.class);
        assertEquals(InApp.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDecimalFuelCostOpensThePhoneModeScreen()
    {
        phone();
        // A fuel cost with a decimal point must not make the screen finish.
        prefs().edit().putString("FuelCost", "3.5").commit();
        path(-33.87, 151.21, -33.8646, 151.21);
        days(new String[] {"0.6", MyServiceTest.TODAY, "0", "0", "0", "0", "0", "", "", "", "0", "0", "0"});
        assertFalse(start(TotalDistance.class).isFinishing());
    }

    @Test
    public void deviceModeSumsTodaysTripAndUploadsThePointsSinceTheLastUpload() throws Exception
    {
        final String user = phone();
        // parse_last_update at noon today means only points after noon count as new, and the loop
        // below holds every uploaded row to that bound.
        prefs().edit().putBoolean("use_device", true).putString("DeviceId", "DEV001")
                .putLong("parse_last_update", Utils.getMidnight().getTimeInMillis() + 12 * 3600 * 1000L).commit();
        start(TotalDistance.class);
        // Device data comes from the server stubs in the background, hence the wait.
        assertTrue(waitFor(10, () -> prefs().getFloat("Distance", 0) > 0));
        assertEquals(7.88, prefs().getFloat("Distance", 0), 0.01);
        assertTrue(waitFor(10, () -> parseRows("UsageTest" + IMEI, user).length() == 6));
        JSONArray rows = parseRows("UsageTest" + IMEI, user);
        for (int i = 0; i < rows.length(); i++) {
            // GPSTime is in seconds, so it is scaled by 1000 before being compared with the noon
            // mark in milliseconds.
            assertTrue(rows.getJSONObject(i).getLong("GPSTime") * 1000 > Utils.getMidnight().getTimeInMillis() + 12 * 3600 * 1000L);
        }
        assertTrue(prefs().getLong("parse_last_update", 0) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void theDeviceSwitchAsksForADeviceIdWhenThereIsNone()
    {
        phone();
        TotalDistance screen = start(TotalDistance.class);
        Switch device = (Switch) screen.findViewById(R.id.switch_device);
        device.performClick();
        press("Add a device ID for the vehicle", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(device.isChecked());
        // Read with default true, so the check passes only if the key was written false.
        assertFalse(prefs().getBoolean("use_device", true));

        device.performClick();
        press("Add a device ID for the vehicle", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Renew_Policy_Login.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        prefs().edit().putString("DeviceId", "DEV002").commit();
        screen = start(TotalDistance.class);
        ((Switch) screen.findViewById(R.id.switch_device)).performClick();
        // Default false here, so only a written true passes.
        assertTrue(prefs().getBoolean("use_device", false));
    }

    @Test
    public void policyActionsAskToRegisterUntilLoggedIn() throws Exception
    {
        phone();
        TotalDistance screen = start(TotalDistance.class);
        screen.findViewById(R.id.clickMore).performClick();
        // While not logged in, each policy action asks to register; the positive button opens the
        // login with tag_url set, and ActivityNM records the action that was asked for.
        press("Please register to your self to enjoy these services", AlertDialog.BUTTON_POSITIVE);
        Intent login = nextStarted(screen);
        assertEquals(Renew_Policy_Login.class.getName(), login.getComponent().getClassName());
        assertEquals("https://insurer.example", login.getStringExtra("tag_url"));
        assertEquals("change policy", prefs().getString("ActivityNM", ""));

        // LoginStatus "Done" counts as logged in, so the actions now go straight through.
        prefs().edit().putString("LoginStatus", "Done").commit();
        screen = start(TotalDistance.class);
        screen.findViewById(R.id.clickMore).performClick();
        assertEquals("changes", nextStarted(screen).getStringExtra("value"));
        screen.findViewById(R.id.clickLoc).performClick();
        Intent cancel = nextStarted(screen);
        assertEquals(Renew_policy_cancel_changes_activity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("cancel", cancel.getStringExtra("value"));
        screen.findViewById(R.id.managePolicy).performClick();
        assertEquals("https://insurer.example", started(screen));
        screen.findViewById(R.id.bottomOptions).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", started(screen));
        screen.findViewById(R.id.shareDrive1).performClick();
        // The request goes to the server, and its reply brings the toast later.
        assertTrue(waitFor(5, () -> "Your free PA policy request is received".equals(ShadowToast.getTextOfLatestToast())));
    }

    static void swipe(TotalDistance screen, float from, float to)
    {
        // Sends down, a move to the midpoint, then up, 20 ms apart on the row at y 500; from 600
        // to 100 is a 500 px swipe to the left.
        long t = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 500, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 500, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 500, 0));
    }

    @Test
    public void swipesGoToRoadHelpAndHome()
    {
        phone();
        TotalDistance screen = start(TotalDistance.class);
        // Right to left opens road help; left to right goes home with FLAG_ACTIVITY_CLEAR_TOP and
        // finishes the screen.
        swipe(screen, 600, 100);
        assertEquals(RoadSideAssistance.class.getName(), started(screen));
        screen = start(TotalDistance.class);
        swipe(screen, 100, 600);
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    static boolean switchShown()
    {
        // A fresh screen is started each time, so the switch reflects the prefs as they stand at
        // start.
        return ((Switch) start(TotalDistance.class).findViewById(R.id.switch_device)).isChecked();
    }

    @Test
    public void theDeviceIsUsedOnlyWhenSwitchedOnAndTheSwitchShowsOnlyWithADeviceId()
    {
        phone();
        path(-33.87, 151.21, -33.8646, 151.21);
        prefs().edit().putString("DeviceId", "DEV001").commit();
        // A DeviceId alone leaves the switch off, and the distance still comes from the phone's
        // path, 0.6 km.
        assertFalse(switchShown());
        assertEquals(0.6, prefs().getFloat("Distance", 0), 0.01);
        prefs().edit().putBoolean("use_device", true).remove("DeviceId").commit();
        // use_device without a DeviceId also shows the switch off; only the two together show it
        // on.
        assertFalse(switchShown());
        prefs().edit().putString("DeviceId", "DEV001").commit();
        assertTrue(switchShown());
    }
}
