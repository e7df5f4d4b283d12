/*
 * Screens phone calls while driving. Once started, a call-state listener ends ringing calls after
 * a two-second delay and ends off-hook calls at once, but only when the auto-accident preference
 * is on, Wi-Fi is not connected and the static block flag is set. For a blocked incoming call it
 * posts a notification and texts the caller, and a static counter stops further texts until a
 * background thread clears it 80 seconds later. The telephony manager, listener and context are
 * static, so every instance shares the ones set by the latest constructor and start call, and stop
 * relies on the manager that start stores.
 */
package alvarix;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dev.myinteligentcar.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import socialhelp.SocialHelp;

public class CallHelper {

	private static TelephonyManager tm;
	private static CallStateListener callStateListener;
	private static Context ctx;
	/**
	 * Shared gate read by both blocking paths; the service sets it true before start and false
	 * before stop.
	 */
	public static boolean block=false;

	/**
	 * Overwrites the shared static context and listener, so start and stop work on the listener of
	 * the newest instance.
	 */
	public CallHelper(Context context) {
		CallHelper.ctx = context;
		callStateListener = new CallStateListener();
	}

	/**
	 * True only when the "Push" preference is exactly "on"; a missing key reads as the empty
	 * string and gives false.
	 */
	boolean isPushSet() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		String str = prefs.getString("Push", "");
		if (str.equals("on"))
			return true;

		return false;
	}

	/**
	 * Matches the caller against the stored "BuzzerPhone" value, either exactly or with a leading
	 * 1 on the stored side: stored "1234" matches num "234". As a side effect it loads
	 * "BuzzerCode" into entryCode.
	 */
	boolean isCorrectNum(String num, Context ctx) {	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		String mainNum=prefs.getString("BuzzerPhone","");
		entryCode=prefs.getString("BuzzerCode","");
		if(mainNum.equals(num))
			return true;
		
		if(mainNum.equals("1"+num))
			return true;
		
		return false;
	}

	private MediaPlayer player;
	String entryCode;

	public void playBeep(String beep) {
		try {
			// Releases any earlier player before creating a new one, so the class holds one player
			// at a time.
			if (player != null) player.release();
			player = new MediaPlayer();
			// Loads beep plus ".wav" from the app assets. Any failure, such as a missing asset, is
			// printed and the method returns without sound.
			AssetFileDescriptor descriptor = ctx.getAssets().openFd(beep + ".wav");
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			player.prepare();
			player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			player.setVolume(10f, 10f);
			player.setLooping(false);
			player.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Unlike Push, a missing "AutoAccident" key defaults to "on", so blocking is enabled until
	 * another value is stored.
	 */
	boolean isAccidentOn(){
SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		
		String str = prefs.getString("AutoAccident","on");
		if (str.equals("on"))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * isSent and saveSent share the single "Number" key, so only the most recently saved number is
	 * remembered.
	 */
	boolean isSent(String num)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		String mainNum=prefs.getString("Number","");
		if(mainNum.equals(num))
			return true;
		
		return false;
	}
	
	void saveSent(String num)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editr=prefs.edit();
		editr.putString("Number", num);
		editr.commit();
	}

	/**
	 * 0 lets sendSMS send a text. sendSMS sets it to 1, and only the thread started by unLockCall
	 * sets it back to 0.
	 */
	static int sent=0;
	
	// Only one SMS until unLockCall resets the flag
	void sendSMS(String num, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		if(sent==0)
		smsManager.sendTextMessage(num, null, message, null, null);
		sent=1;
	}

	/**
	 * Sleeps 80,000 ms on a new thread and then reopens the SMS gate. If the thread is
	 * interrupted, the gate stays closed. Each blocked incoming call starts another such thread.
	 */
	void unLockCall() {
		Thread t = new Thread() {
			@SuppressLint("InlinedApi")
			public void run() {
				try {
					sleep(80000);
					sent=0;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();

	}

	public void notifyes(String message) {
		try {
			// Plays the bundled alert2 sound through a resource URI. A failure here is printed and
			// does not stop the notification below.
			Uri notification = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.alert2);
			RingtoneManager.getRingtone(ctx, notification).play();
		} catch (Exception e) {
			e.printStackTrace();
		}
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(ctx, SocialHelp.class);
		// Tapping the notification opens SocialHelp. Because id 1 is reused, each new blocking
		// notice replaces the previous one instead of stacking.
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
		Notification notification = new Notification.Builder(ctx).setTicker("Drive safe.smart app").setContentText(message).setContentIntent(pendingIntent).setSmallIcon(R.drawable.icon)
				.getNotification();
		notificationManager.notify(1, notification);
	}

	/**
	 * Reacts to each call-state change. Wi-Fi state is read afresh on every callback, so the
	 * driving check follows the current connection.
	 */
	private class CallStateListener extends PhoneStateListener {
		
		@Override
		public void
				onCallStateChanged(int state, String incomingNumber) {

			ConnectivityManager connManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			switch (state) {
			
			case TelephonyManager.CALL_STATE_RINGING:
				BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						abortBroadcast();
					}

				};
				// The ringing work runs off the callback thread and waits 2000 ms, so a ringing
				// call is ended about two seconds after it starts ringing.
				thread= new Thread() {
					public void run() {
						try {
							sleep(2000);
							// End the call through the hidden ITelephony interface
							TelephonyManager telephonyService = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
							// Reaches the non-public endCall through reflection: getITelephony is
							// made accessible and invoked, and endCall is then looked up on the
							// class of the returned object. Any reflection failure is printed and
							// the call is left alone.
							Method getITelephony = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
							getITelephony.setAccessible(true);
							Object iTelephony = getITelephony.invoke(telephonyService);
							Method endCall = Class.forName(iTelephony.getClass().getName()).getDeclaredMethod("endCall");
							// The conditions are checked only after the delay, so the current
							// values decide. For example, if stop clears block during those two
							// seconds, the call is not ended.
							if(isAccidentOn() && !mWifi.isConnected() &&  block)
							{
							endCall.invoke(iTelephony);
							notifyes("Blocked call,sms while you are driving");
							SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
							Calendar calendar = Calendar.getInstance();
							dateFormat.format(calendar.getTime());
							// Because of the sent gate, a caller blocked at second 0 gets the
							// text, while later blocked callers get none until the thread started
							// for that first call reopens the gate at about second 82.
							sendSMS(incomingNumber, "Hey Sorry! Can't pick up the phone I' am driving right now via MycarInsurance");
							unLockCall();
							}
							
							
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};

				thread.start();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Off-hook also follows answering a call, so any active call is ended here, with
				// no delay, when allowSOS is false and the same three conditions hold. No SMS is
				// sent on this path.
				if(!SocialHelp.allowSOS && isAccidentOn() && !mWifi.isConnected() && block)
				{
					TelephonyManager telephonyService = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
					try {
						Method getITelephony = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
						getITelephony.setAccessible(true);
						Object iTelephony = getITelephony.invoke(telephonyService);
						Method endCall = Class.forName(iTelephony.getClass().getName()).getDeclaredMethod("endCall");
						
						endCall.invoke(iTelephony);
						notifyes("Blocked call,sms while you are driving");
						Toast.makeText(ctx, "Sorry! Outgoing calls not allowed while driving when auto accident is on", Toast.LENGTH_LONG).show();
						Toast.makeText(ctx, "Sorry! Outgoing calls not allowed while driving when auto accident is on", Toast.LENGTH_LONG).show();
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					} catch (NoSuchMethodException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// Going idle clears allowSOS, so the exemption covers only the call during which
				// it was set.
				SocialHelp.allowSOS=false;
				break;
			}
		}
	}

	private static Thread thread; 
	
	/**
	 * The manager is stored only here, so stop must come after start.
	 */
	public void start() {
		tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * LISTEN_NONE ends callbacks. Delay threads that are already running still finish, but the
	 * service has cleared block first, so they end no call.
	 */
	public void stop() {
		tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
	}

}
