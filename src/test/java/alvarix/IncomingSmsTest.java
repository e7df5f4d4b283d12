/*
 * Robolectric test of the SMS auto-reply while driving. With a trip running, a raw SMS_RECEIVED
 * broadcast built from one PDU must produce a reply to the sender and a notification that opens
 * SocialHelp.
 */
package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.math.BigInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

import socialhelp.SocialHelp;

public class IncomingSmsTest extends UsageBase
{
    /** An SMS-DELIVER from +31641600986: "How are you?". */
    static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    @Test
    public void anSmsWhileDrivingIsAnsweredAndNoticed() throws Exception
    {
        phone();
        service();
        // A running trip is what registers IncomingSms for SMS_RECEIVED; without it the broadcast
        // has no receiver.
        drive(false);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra is an array of byte arrays, one per message part; here there is a single
        // part.
        byte[] pdu = new BigInteger(PDU, 16).toByteArray();
        sms.putExtra("pdus", new Object[] {pdu});
        app().sendBroadcast(sms);
        // Idling the main looper delivers the broadcast, so the reply and the notification exist
        // before the checks run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ShadowSmsManager.TextSmsParams reply = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The reply goes to the sender address parsed out of the PDU.
        assertEquals("+31641600986", reply.getDestinationAddress());
        assertEquals("Hey Sorry! can't respond you sms I' am driving right now via  MycarInsurance", reply.getText());
        NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(SocialHelp.class.getName(), shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(notices).getAllNotifications().get(0).extras.getCharSequence("android.text").toString().startsWith("Blocked call,sms"));
    }
}
