/*
 * Robolectric tests of the call blocker that runs while driving, with OldPhoneLine shadowing the
 * phone line and counting ended calls in Line.ended. call moves the shadowed phone between
 * ringing, off-hook and idle. The first test starts CallDetectService from HomeActivity's intent
 * and checks, in order, the reply text, the single-reply rule, outgoing blocking and the one-call
 * allowSOS pass. The second test checks that Wi-Fi, AutoAccident off and a stopped service each
 * let calls through.
 */
package alvarix;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.example.myinteligentcar.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import socialhelp.SocialHelp;

@Config(shadows = OldPhoneLine.class)
public class CallDetectServiceTest extends UsageBase
{
    static final String CALLER = "0412345678";

    static void call(int state)
    {
        // Setting the shadow's call state notifies the registered phone-state listeners, with
        // CALLER as the number.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, CALLER);
    }

    @Test
    public void callsWhileDrivingAreEndedAndTheCallerIsTextedOnce() throws Exception
    {
        phone();
        // These static counters outlive a single test, so they are reset before counting starts.
        CallHelper.sent = 0;
        OldPhoneLine.Line.ended = 0;
        start(HomeActivity.class);
        // HomeActivity starts MyService first, as MyServiceTest checks, so this call discards that
        // intent and the next one is CallDetectService's.
        shadowOf(app()).getNextStartedService();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(CallDetectService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CallDetectService.class, started).create().startCommand(0, 1);
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        call(CALL_STATE_RINGING);
        // Ending the call and sending the text may happen after a delay, so both are polled
        // together.
        assertTrue(waitFor(5, () -> OldPhoneLine.Line.ended == 1 && sms.getLastSentTextMessageParams() != null));
        assertEquals(CALLER, sms.getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sms.getLastSentTextMessageParams().getText().startsWith("Hey Sorry! Can't pick up the phone"));
        Notification notice = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(SocialHelp.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cleared so that a null after the second ring proves no new text went out.
        sms.clearLastSentTextMessageParams();
        // Going back to idle makes the next ring a new call from the same number. That call is
        // ended again but not texted.
        call(CALL_STATE_IDLE);
        call(CALL_STATE_RINGING);
        assertTrue(waitFor(5, () -> OldPhoneLine.Line.ended == 2));
        assertNull(sms.getLastSentTextMessageParams());

        call(CALL_STATE_OFFHOOK);
        // An off-hook state with no ring before it is an outgoing call, and it is ended at once.
        assertEquals(3, OldPhoneLine.Line.ended);
        assertEquals("Sorry! Outgoing calls not allowed while driving when auto accident is on", ShadowToast.getTextOfLatestToast());

        call(CALL_STATE_IDLE);
        // allowSOS lets exactly one off-hook call through: the count stays at 3, and after that
        // call goes idle the next one is ended, making 4.
        SocialHelp.allowSOS = true;
        call(CALL_STATE_OFFHOOK);
        assertEquals(3, OldPhoneLine.Line.ended);
        call(CALL_STATE_IDLE);
        call(CALL_STATE_OFFHOOK);
        assertEquals(4, OldPhoneLine.Line.ended);
    }

    @Test
    public void callsGoThroughOnWiFiWithAutoAccidentOffAndOnceTheServiceStops()
    {
        phone();
        OldPhoneLine.Line.ended = 0;
        ServiceController<CallDetectService> service = Robolectric.buildService(CallDetectService.class).create().startCommand(0, 1);
        wifi(true);
        call(CALL_STATE_OFFHOOK);
        call(CALL_STATE_IDLE);
        wifi(false);
        // AutoAccident off also lets calls through. It is switched back on before destroy, so the
        // last call shows the effect of stopping the service alone.
        prefs().edit().putString("AutoAccident", "off").commit();
        call(CALL_STATE_OFFHOOK);
        call(CALL_STATE_IDLE);
        prefs().edit().putString("AutoAccident", "on").commit();
        service.destroy();
        // Destroying the service clears CallHelper.block, which is why the final off-hook call
        // passes and the count stays 0.
        assertFalse(CallHelper.block);
        call(CALL_STATE_OFFHOOK);
        assertEquals(0, OldPhoneLine.Line.ended);
    }
}
