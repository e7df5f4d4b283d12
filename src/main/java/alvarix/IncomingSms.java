/*
 * Answers incoming SMS while the user drives. onReceive decodes the broadcast's PDUs and keeps the
 * sender in the static senderNum. It then texts that sender a fixed reply through sendSMS.
 * Finally, notifyes plays an alert sound and posts a notification that opens SocialHelp. notifyes
 * reads the static ctx stored by onReceive, so it only works after onReceive has set it.
 */
package alvarix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.dev.myinteligentcar.R;

import socialhelp.SocialHelp;

public class IncomingSms extends BroadcastReceiver {
    static Context ctx;
    static  String senderNum;
    @Override
    public void onReceive(Context context, Intent intent) {
         ctx = context;
         Bundle bundle = intent.getExtras();
         if (bundle != null)
          {
        try
          {
            // A missing pdus extra, or any other failure, lands in the catch below and is only
            // logged, so no reply or notification follows.
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
               // Each PDU is decoded in turn and senderNum is overwritten, so it ends up holding
               // the sender of the last part. The message body that is read is discarded.
               for (int i = 0; i < pdus.length; i++)
                   {
                     messages[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                     senderNum = messages[i].getDisplayOriginatingAddress();
                     messages[i].getDisplayMessageBody();
                    }
               if (!senderNum.equals(""))
               {
                // Only senders of six or more characters get the reply, but the notification is
                // posted either way.
                if(senderNum.length() >= 6)
                   {
                 		 sendSMS(senderNum,"Hey Sorry! can't respond you sms I' am driving right now via  MycarInsurance");
                   }
               }
               
               notifyes("Blocked call,sms while you are driving");
            }
        catch (Exception e)
          {Log.e("SmsReceiver", "Exception smsReceiver" +e);
             
          }
      }
   }
    
    public void notifyes(String sms)
    {         
            try                 
             { 
                     // If the sound cannot be played, the error is printed and the notification is
                     // still posted.
                     Uri sound= Uri.parse("android.resource://" + ctx.getPackageName() + "/"+ R.raw.alert2);
                    RingtoneManager.getRingtone(ctx, sound).play();                 
              }
              catch (Exception e) {                    
                    e.printStackTrace();
              }
    	NotificationManager nMngr = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification notification;
    	Intent i = new Intent(ctx, SocialHelp.class);
    	PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, i, 0);
    	notification = new Notification.Builder(ctx)
    	  
    	   .setTicker("Drive safe.smart app")
    	   .setContentText(sms)
    	   .setContentIntent(pendingIntent)
    	   .setSmallIcon(R.drawable.icon)
    	   .getNotification();

    // A fixed id makes each new notification replace the previous one instead of stacking.
    final int APP_ID = 1;
    	nMngr.notify(APP_ID, notification);
    }
 
    
    void sendSMS(String phoneNumber, String message)
    {
        SmsManager smsManager = SmsManager.getDefault();
        // Null sent and delivery intents mean no result of the send is reported back.
        smsManager.sendTextMessage(phoneNumber, null, message, null, null);
    }
}
