/*
 * Tracks driving from location fixes and accelerometer samples inside a started Android service,
 * keeping daily statistics and sending them to Parse and to local SQLite tables. onLocationChanged
 * reloads every counter from the default SharedPreferences, resets them when the date changes, and
 * hands each accepted fix to calSpeed. calSpeed derives speed in km/h and updates distance, run
 * and idle time, acceleration counts, top and average speed and a fuel figure. Counters live in
 * fields but are written back to preferences after each change and read again before use, so
 * preferences are the shared store between calls and service instances. onSensorChanged records an
 * accident when successive accelerometer samples jump past a configured threshold at speed, and a
 * weekly summary mail goes out over SMTP.
 */
package alvarix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dev.myinteligentcar.accidenthistory.AccidentDetailActivity;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.example.myinteligentcar.HomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.parse.DeleteCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The one instance is registered as both the location listener and the accelerometer listener in
 * onCreate, so both kinds of callback share the fields below.
 */
public class MyService extends Service implements LocationListener,SensorEventListener   {
	IncomingSms smsReceiverBroadCast = new IncomingSms();
	/**
	 * Registered in calSpeed once speed passes 15 km/h with accident detection on. It is
	 * unregistered below 7 km/h, when the car stands still and in onDestroy.
	 */
	IncomingSms smsReceiver = new IncomingSms();
	/**
	 * Set the first time a SocialHelp row is created, so this service instance creates at most one
	 * while the query keeps finding none.
	 */
	boolean isCreated=false;

	private CallHelper callHelper;
    public static ArrayList<String>latData=new ArrayList<String>();
    public static ArrayList<String>lonData=new ArrayList<String>();
    
	/**
	 * Kilometres covered today, summed in calSpeed from distanceTo metres divided by 1000, and
	 * saved as Distance next to CurrentDate.
	 */
	private static float dailyDistance;
	/**
	 * Date of the statistics held, formatted yyyy-MM-dd. Empty until saveDailyData or
	 * getTimeDistance fills it.
	 */
	private static String currentDate="";
	
	String endLoc;
	/**
	 * Idle and running time are whole seconds, built from the per-fix interval t in calSpeed.
	 */
	private static int idleTime;
	private static int runningTime;
	/**
	 * Speed in km/h of the previous fix. calSpeed compares it with the new speed to classify the
	 * step and then overwrites it.
	 */
	private static float speed1;
	
	/**
	 * Counts of steps classed as a rise of more than 5 km/h, a drop of more than 5 km/h, or a
	 * change within 5 km/h.
	 */
	private static int acce;
	private static int deacce;
	private static int continuDrive;
	LatLng startPoint;

	float avgSpeed;
	float topSpeed=0;
	int KM_PER_LITER;
	float fuelKm;
	String startLoc,startDate;
	/**
	 * Reported accuracy in metres of the reference fix and of the incoming fix. A gap of more than
	 * 200 between them resets the reference without a speed calculation.
	 */
	float previousAccuracy,currentAccuracy;
	/**
	 * Last computed speed. onSensorChanged only records an accident while this is above 20 km/h,
	 * and the idle branch sets it to 0.
	 */
	private static float prevSpeed;
	/**
	 * Speed of the last fix in the 3 to 130 km/h band. The next top-speed update must stay within
	 * 50 km/h of it.
	 */
	private static float prevTopSpeed;
	/**
	 * Reference fix that the next fix is measured against. It is persisted as LocLatitude and
	 * LocLongitude and rebuilt by getLoc.
	 */
	Location loc;
	private Timer timer;
	/**
	 * Created when the service object is constructed, so work posted here runs on the main thread
	 * rather than on the Timer thread.
	 */
	Handler mHandler = new Handler();
	LocationManager lm = null; 
	/**
	 * c1 is the time of the reference fix and c2 the time of the latest speed calculation. Both
	 * are null until the first fix, unless getTime1 restores c1.
	 */
	Calendar c1,c2;
	SQLiteDatabase usageDb;
	
	String TestLat1,TestLon1,TestLat2,TestLon2;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private float mLastX, mLastY, mLastZ;
	private boolean mInitialized;
	/**
	 * Overwritten on each accelerometer event from the Sensitivity preference, so this initial 30
	 * only holds until the first event.
	 */
	private float NOISE = 30f;
	Geocoder geocoder;
	/**
	 * Sender account for the SMTP authenticator and the From header. The password is read through
	 * Utils.setting with a default.
	 */
	private static String username = "app.sender@mail.example";
	private static String password = Utils.setting("smtp.password", "YOUR_MAIL_PASSWORD");
	private static String name = "InsureMile";
	LocationManager locationManager;

	/**
	 * Posts a persistent notification with id 1 whose tap opens HomeActivity, and moves the
	 * service to the foreground with it.
	 */
	private void runAsForeground(){
    	    Intent notificationIntent = new Intent(this, HomeActivity.class);  
    	    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
    	    Notification notification = new NotificationCompat.Builder(this)
    	    .setSmallIcon(R.drawable.icon)  
    	    .setContentTitle("InsureMile")
    	    .setContentText("")
    	    .setContentIntent(pendingIntent).build();
    	    startForeground(1, notification);
    	}
    
    /**
     * Also stores the LocationManager in locationManager. Returns true when the GPS provider is
     * enabled, which decides which provider onCreate and the timer subscribe to.
     */
    boolean isGPS() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
       return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

	@Override
	public void onCreate() {
		super.onCreate();

	   	 callHelper=new CallHelper(this);
	 	mInitialized = false;
	 	mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	 	mAccelerometer = mSensorManager .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	 	// Normal delay gives a moderate event rate. Each event is gated in onSensorChanged by the
	 	// preferences, today's distance and Wi-Fi state.
	 	mSensorManager.registerListener(this, mAccelerometer , SensorManager.SENSOR_DELAY_NORMAL);
        geocoder = new Geocoder(this, Locale.getDefault());

	  
	    try{
		   lm=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
	      boolean status=isGPS();
        if(status){
            // Returns when neither fine nor coarse location permission is granted; one of the two
            // is enough to continue.
            if (ActivityCompat.checkSelfPermission(MyService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(MyService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Asks for a fix every 10 seconds with no minimum distance, from GPS when it is
            // enabled and otherwise from the network provider.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0,MyService.this);
        }
        else{
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0,MyService.this);
        }
              // A null fix runs the new-day reset and the Monday mail check at once; the null
              // check in onLocationChanged then skips the tracking part.
              onLocationChanged((Location) null);
		}catch(Exception e){}  	

        timer = new Timer(); 
		 // First run after 3 seconds, then every 15 seconds. Each run drops the current
		 // subscription and subscribes again to whichever provider isGPS now reports, so a
		 // provider switch is picked up.
		 timer.scheduleAtFixedRate(new TimerTask() { 
			   @Override 
			   public void run() { 

				    // requestLocationUpdates with a listener needs a thread that has a Looper,
				    // which the Timer thread lacks, so the work is posted to the main-thread
				    // handler.
				    mHandler.post(new Runnable() { 
			           @Override 
			           public void run() {   try{ 
								  // re-register location updates with the currently available provider
									lm.removeUpdates(MyService.this); 
										boolean status=isGPS();
									    if(status){
                                            if (ActivityCompat.checkSelfPermission(MyService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(MyService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0,MyService.this);
                                        }
										else{
                                            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0,MyService.this);
                                        }
                                onLocationChanged((Location) null);
								}catch(Exception e){ 
								} 

							     }
			        });
			   }
			},3000,15000);

	    
	}

	@Override
	public void onDestroy() {
		// the timer, the location updates, the accelerometer and the SMS receiver end with the service
		if(timer!=null) timer.cancel();
		if(lm!=null) lm.removeUpdates(this);
		mSensorManager.unregisterListener(this);
		// unregisterReceiver throws when the receiver is not registered at the moment, and the
		// catch absorbs that case.
		try{unregisterReceiver(smsReceiver);}catch(Exception e){}
		super.onDestroy();
	}
		
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Binding is not supported, so the service only runs when started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


/**
 * Keeps one SocialHelp row per UserID in Parse holding the latest position as strings. If the
 * background query finds no row and none was created yet, it creates one with position, user id
 * and device id. Otherwise it overwrites position and device id on the row found.
 * onLocationChanged calls it for every non-null fix.
 */
public void updatingUserLocationNew(final Location location)
{
	TelephonyManager tmanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
return;
}
// getDeviceId needs READ_PHONE_STATE, which is why the method returns early above without it.
final String imeiNo = tmanager.getDeviceId();
SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
final String uId=settings.getString("UserID", "");
ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
query.whereEqualTo("UserID", uId);
query.getFirstInBackground(new GetCallback<ParseObject>() {
public void done(ParseObject parseObject, ParseException e) {
// A null result means no row matched, so a new one is created. isCreated stops a second create
// while earlier saves are still pending.
if (parseObject == null) {
if(!isCreated)
{
isCreated=true;
ParseObject usageTable = new ParseObject(
"SocialHelp");
usageTable
.put("Latitude", ""
+ location.getLatitude());
usageTable
.put("Longitude", ""
+ location.getLongitude());
usageTable.put("UserID", "" + uId);
usageTable
.put("DeviceID", "" + imeiNo);
usageTable.saveInBackground(new SaveCallback() {
public void done(ParseException arg0) {
}
});
}
} else {
parseObject.put("Latitude", ""	+ location.getLatitude());
parseObject.put("Longitude", "" + location.getLongitude());
parseObject.put("DeviceID", "" + imeiNo);
parseObject.saveInBackground();
}
}
});

}
/**
 * Behaves exactly like updatingUserLocationNew and shares its isCreated flag, so a row created by
 * either one blocks creation by the other.
 */
public void updatingUserLocation(final Location location)
{
	TelephonyManager tmanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
return;
}
final String imeiNo = tmanager.getDeviceId();
SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
final String uId=settings.getString("UserID", "");
ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
query.whereEqualTo("UserID", uId);
query.getFirstInBackground(new GetCallback<ParseObject>() {
public void done(ParseObject parseObject, ParseException e) {
if (parseObject == null) {
if(!isCreated)
{
isCreated=true;
ParseObject usageTable = new ParseObject(
"SocialHelp");
usageTable
.put("Latitude", ""
+ location.getLatitude());
usageTable
.put("Longitude", ""
+ location.getLongitude());
usageTable.put("UserID", "" + uId);
usageTable
.put("DeviceID", "" + imeiNo);
usageTable.saveInBackground(new SaveCallback() {
public void done(ParseException arg0) {
}
});
}
} else {
parseObject.put("Latitude", ""	+ location.getLatitude());
parseObject.put("Longitude", "" + location.getLongitude());
parseObject.put("DeviceID", "" + imeiNo);
parseObject.saveInBackground();
}
}
});

}
/**
 * Saves one AccidentMonitor row with the axis label, the sample delta as strength, the user id and
 * the last speed. onSensorChanged may call it up to three times for one sensor event, once per
 * axis.
 */
public void saveAccidentData(String accType,float strength)
{
SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
String uId=settings.getString("UserID", "");
ParseObject accMonitor = new ParseObject("AccidentMonitor");
accMonitor.put("AccidentType", "" + accType);
accMonitor.put("Strength", "" + strength);
accMonitor.put("UserID", "" + uId);
accMonitor.put("PreviousSpeed", "" + prevSpeed);
accMonitor.saveInBackground();
}
/**
 * Uploads one UsageTest row with today's totals and the current speed to a class whose name ends
 * in the device id. calSpeed calls it before moving this.loc to the new fix, so TripLatitude and
 * TripLongitude are those of the reference fix.
 */
public void updating(float speed,float preSpeed,float timeDiff){
	TelephonyManager tmanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
return;
}
	String imeiNo = tmanager.getDeviceId();
	 // A device id equal to the first literal is stored under the second literal's class name
	 // instead.
	 if(imeiNo.equals("000000000000001"))
	 {
		 imeiNo="000000000000002";
	 }
	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	String uId=settings.getString("UserID", "");
	// hr is whole hours, min the whole leftover minutes and min1 the leftover as a fraction of an
	// hour. With runningTime 3750 s, hr is 1, min is 2 (150 s truncated) and min1 is 0.0417.
	int hr=runningTime/3600;
	int min=(runningTime%3600)/60;
	
	double min1=(runningTime%3600)/60.0;
	min1=min1/60;
	
	// One Parse class per device, so rows from different phones never share a class.
	ParseObject usageTable = new ParseObject("UsageTest"+imeiNo);
	usageTable.put("distance", ""+dailyDistance);
	usageTable.put("TripLatitude", ""+loc.getLatitude());
	usageTable.put("TripLongitude", ""+loc.getLongitude());
	usageTable.put("RunTime", ""+runningTime);
	usageTable.put("TimeDelay", ""+timeDiff);
	// With runningTime 5400 s, hr is 1 and min1 is 0.5, so the divisor is 1.5 hours. With no running
	// time yet the average is 0.
	usageTable.put("AvgSpeed", ""+(runningTime>0 ? dailyDistance/(min1+hr) : 0));
	usageTable.put("UserID", ""+uId);
	usageTable.put("TopSpeed", ""+topSpeed);
	usageTable.put("IdleTime", ""+idleTime);
	usageTable.put("PreviousSpeed", ""+prevSpeed);
	usageTable.put("PreviousTopSpeed", ""+prevTopSpeed);
	usageTable.put("CurrentSpeed", ""+speed);
	usageTable.put("Acceleration", ""+acce);
	usageTable.put("DeAcceleration", ""+deacce);
	usageTable.put("ConituneDrive", ""+continuDrive);
	usageTable.put("Hour", ""+hr);
	usageTable.put("Min", ""+min);
	usageTable.put("GPSTime", ""+(loc.getTime()/1000));
	usageTable.put("CallBlock", ""+CallHelper.block);
	
	usageTable.saveInBackground(new SaveCallback() {public void done(ParseException arg0){}});

}
	/**
	 * Runs for every provider fix and with null from onCreate and the timer. It reloads state,
	 * resets the day when the date changed, and stops while Wi-Fi is connected. It then sends the
	 * weekly mail if due, reports the position, and either starts tracking, resets the reference
	 * on an accuracy jump, or computes speed against the previous fix.
	 */
	@Override
	public void onLocationChanged(Location loc) {
		 ConnectivityManager connec =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		 android.net.NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// These reloads come before any use, so values written by earlier calls or by an earlier
		// instance of the service are current. getTimeDistance loads currentDate for the date
		// check below.
		getFuelKm();
		getAvgSpeed();
		getTopSpeed();
		getStartLoc();
		getEndLoc();
		getTime1();
		getLoc();
		getTimeDistance();
		 getIdleTime();
		 getRunTime();
		 getAccuracy();
		 getSpeed1();
		 getAcceleration();
		 getDeAcceleration();
		 getContinueDrive();
		 // Same yyyy-MM-dd format as currentDate, so the two can be compared as strings.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        String date = sdf.format(new Date());
	        
		// a new day starts with fresh daily statistics
		if(!currentDate.equals(date))
		{
			clearLonLat();
			fuelKm=0;
			// Fields are zeroed and then written back, so the reloads at the top of the next call
			// see the zeros rather than the old figures.
			c1=Calendar.getInstance();
			this.loc=loc;
			avgSpeed=0;
			topSpeed=0;
			 startDate="";
			startLoc="";
			endLoc="";
			dailyDistance=0;
			 idleTime=0;
			runningTime=0;
			speed1=0;
			 acce=0;
			 deacce=0;
			 continuDrive=0;
			
			this.saveFuelKm();
			this.saveAvgSpeed();
			this.saveTopSpeed();
			this.saveStartDate();
			this.saveStartLoc();
			this.saveEndLoc();
			this.saveTimeDistance();
			 this.setIdleTime();
			  this.setRunTime();
			  this.setTime1();
			  this.saveSpeed1();
			  this.saveAcceleration();
			  this.saveDeAcceleration();
			  this.saveContinueDrive();
		}
		// tracking is skipped while connected to Wi-Fi
		if(wifi.isConnected()){
			return;
		}
		else
		{
		    Calendar cal = Calendar.getInstance();
		    String today = ""+cal.get(Calendar.DAY_OF_WEEK);
		    // on Mondays the weekly summary mail is sent, once that day
		    if(today.equals("2"))
		    {
				 // Needs a stored UserEmail, and the date of the last mail must differ from today.
				 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				 String userEmail=settings.getString("UserEmail", "");
				 if(!userEmail.equals("") && !date.equals(settings.getString("SummaryMailDate", "")))
				 {
					// The date is stored before sending, so later fixes that Monday skip the mail
					// even if the send then fails.
					settings.edit().putString("SummaryMailDate", date).commit();
					setSubjectSendEmail(userEmail); 
				 }	
		    }
		
		if(loc!=null){
			// Every non-null fix updates the SocialHelp row, whether or not it is later used for
			// speed.
			updatingUserLocationNew(loc);
						currentAccuracy=loc.getAccuracy();

							// A null reference, from a fresh install or a day reset with a null
							// fix, sends the fix to the else branch below, where it becomes the
							// reference with no speed computed.
							if(this.loc!=null){
								// Both times are missing only when no Time1 was ever stored. The
								// fix then just starts the clock, and no speed is computed until
								// the next call.
								if(c1==null&&c2==null)
								{
											c1=Calendar.getInstance();
											c2=Calendar.getInstance();
											setTime1();
								}
								else{
									// a large jump in accuracy only resets the reference location
									if((currentAccuracy-previousAccuracy>200)||(currentAccuracy-previousAccuracy<-200))
									{
									// Example: a reference accuracy of 10 m and a new one of 250 m
									// differ by 240, so this fix only replaces the reference and
									// no distance is added.
									this.loc=loc;
									previousAccuracy=loc.getAccuracy();
									
									this.saveAccuracy();
									this.saveLoc();
									}
									else
									{
										// calSpeed moves this.loc to the new fix, and c1 is then
										// set to now, so the next interval is measured from this
										// fix.
										calSpeed(loc);
										c1=Calendar.getInstance();
										setTime1();
									}}}
			else
				{
						// The first usable fix only becomes the reference; speed needs a second
						// one.
						this.loc=loc;
						previousAccuracy=loc.getAccuracy();
						
						this.saveAccuracy();
						this.saveLoc();
				}								
		}
	}
	}
				/**
				 * Builds a dialog that cannot be cancelled and whose OK button only closes it,
				 * then shows it with the service as context.
				 */
				public void alert(String msg){
					AlertDialog.Builder d=new AlertDialog.Builder(MyService.this);
					d.setMessage(msg).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alert=d.create();
					alert.show();
				}
				/**
				 * Empties the LongLat table when a new day starts. Any error, such as the table
				 * not existing yet, is ignored.
				 */
				void clearLonLat()
				{
					try{
						usageDb=openOrCreateDatabase("\\database\\TotalDistance.db",MODE_PRIVATE, null);
						usageDb.delete("LongLat",null,null);
						usageDb.close();
					}catch(Exception e){}	
				}
				/**
				 * The create statement fails once the table exists and the catch ignores that, so
				 * every call opens the database, tries to create the table and appends one row.
				 */
				void saveLonLat(String lon,String lat)
				{try{
					usageDb=openOrCreateDatabase("\\database\\TotalDistance.db", MODE_PRIVATE, null);
					usageDb.execSQL("Create Table LongLat(Longitude text,Latitude text)");}catch(Exception e){}
					ContentValues values = new ContentValues();
					values.put("Longitude", ""+lon);
					values.put("Latitude", ""+lat);
					usageDb.insert("LongLat", null, values);
					usageDb.close();
				}
				/**
				 * Returns the straight-line distance in metres between the first and last stored
				 * points, not the length of the path. An empty table gives 0, and a single row
				 * gives 0 because both ends are the same point.
				 */
				double getLonLat()
				{
					try{
						usageDb=openOrCreateDatabase("\\database\\TotalDistance.db", MODE_PRIVATE, null);
						usageDb.execSQL("Create Table LongLat(Longitude text,Latitude text)");}catch(Exception e){}
					
					String selectQuery = "SELECT * FROM LongLat";
					Cursor cursor = usageDb.rawQuery(selectQuery, null);
					if (cursor.moveToFirst()) {
						double lt1,lo1,lt2,lo2;
						// Column 0 holds longitude and column 1 latitude, matching the insert
						// order in saveLonLat.
						lt1=Double.parseDouble(cursor.getString(1));
						lo1=Double.parseDouble(cursor.getString(0));
						TestLat1=""+lt1;
						TestLon1=""+lo1;
						cursor.moveToLast();
						lt2=Double.parseDouble(cursor.getString(1));
						lo2=Double.parseDouble(cursor.getString(0));
						TestLat2=""+lt2;
						TestLon2=""+lo2;
						return getDistance(lt1,lo1,lt2,lo2);
								}
					return 0;	
				}
				@SuppressLint("UseValueOf")
				private float getDistance(double lat1, double lon1, double lat2,
						double lon2) {
					// This is the haversine formula. R times the central angle c gives the
					// distance in miles, which is then multiplied by 1609 to give metres.
					double R = 3958.75;
					// Example: two points one degree of latitude apart on the same meridian give a
					// central angle c of about 0.01745 rad. That is about 69.09 miles, or roughly
					// 111,190 m.
					double latDistance = Math.toRadians(lat2 - lat1);
					double lonDistance = Math.toRadians(lon2 - lon1);
					double a = Math.sin(latDistance / 2) 
							* Math.sin(latDistance / 2) 
							+ Math.cos(Math.toRadians(lat1)) 
							* Math.cos(Math.toRadians(lat2)) 
							* Math.sin(lonDistance / 2) 
							* Math.sin(lonDistance / 2);
					double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
					double distance = R * c * 1609.344;
					// The double is narrowed to float here, which is precise enough for distances
					// of this size.
					return new Float(distance);
				}
				/**
				 * Writes today's figures to the UsageData table and pins a TotalDistance object in
				 * Parse's local datastore. It is called after every speed calculation and after
				 * each reverse-geocode result, so the row follows the latest state. It reloads the
				 * counters first because a geocode callback can arrive after other changes.
				 */
				public void saveDailyData(){
					 getFuelKm();
					 getStartDate();
					 getStartLoc();
					 getEndLoc();
					 getAvgSpeed();
					 getTopSpeed();
					 getTimeDistance();
					 getIdleTime();
					 getRunTime();
					 getAcceleration();
					 getDeAcceleration();
					 getContinueDrive();

					String tag="";
					// With no date held, today is adopted and a new row is inserted.
					if(currentDate.equals(""))
					{
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				        currentDate = sdf.format(new Date());
						saveTimeDistance();	
					}
					else
					{
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				        String date = sdf.format(new Date());
				        // The same date means the row already exists and is updated in place. A
				        // different date adopts today and inserts a new row.
				        if(currentDate.equals(date))
						{
				        	tag="update";
						}
				        else
				        {
				        	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				        	currentDate = sdf1.format(new Date());
							saveTimeDistance();
				        }
							
					}
					   try{
						    usageDb=openOrCreateDatabase("\\database\\UsageDB.db",MODE_PRIVATE, null);
							// The create statement fails once the table exists, and only the open
							// before it matters then.
							usageDb.execSQL("Create Table UsageData(Distance text,CurrentDate text,IdleTime text,RunTime text,Acceleration text,DeAcceleration text,ContinueDrive text,StartLoc text,EndLoc text,StartDate text,AvgSpeed text,TopSpeed text,FuelKm text)");	
					   }catch(Exception e){}	    
					    ContentValues values = new ContentValues();
						
					    values.put("Distance", ""+dailyDistance);values.put("CurrentDate", ""+currentDate);values.put("IdleTime", ""+idleTime);values.put("RunTime", ""+runningTime);values.put("Acceleration", ""+acce);values.put("DeAcceleration", ""+deacce);values.put("ContinueDrive", ""+continuDrive);values.put("StartLoc", ""+startLoc);values.put("EndLoc", ""+endLoc);values.put("StartDate", ""+startDate);values.put("AvgSpeed", ""+avgSpeed);values.put("TopSpeed", ""+topSpeed);values.put("FuelKm", ""+fuelKm);
					// IdleRunning and DriverQuality read today's figures from the local datastore; only the latest is kept pinned
					final ParseObject dayData = new ParseObject("TotalDistance");
					dayData.put("CurrentDate", ""+currentDate);dayData.put("IdleTime", ""+idleTime);dayData.put("RunTime", ""+runningTime);dayData.put("Acceleration", ""+acce);dayData.put("DeAcceleration", ""+deacce);dayData.put("ContinueDrive", ""+continuDrive);
					// The pin runs inside the unpin callback, so the old pinned object is always
					// removed before the new one is pinned under the same label.
					ParseObject.unpinAllInBackground("TotalDistance", new DeleteCallback() {public void done(ParseException arg0){dayData.pinInBackground("TotalDistance");}});
					// update only changes rows whose CurrentDate matches, so no row is created on
					// this path.
					if(tag.equals("update"))
					{try{
						 String [] str={currentDate};
						usageDb.update("UsageData", values, "CurrentDate=?", str);}
						catch(Exception e){
							
			                Toast.makeText(this, "Error in update", Toast.LENGTH_LONG).show();
						}
					}
					else
					{	try{
						usageDb.insert("UsageData", null, values);}
						catch(Exception e){
							
			                Toast.makeText(this, "Error in save usage", Toast.LENGTH_LONG).show();
						}
									}			        	
					usageDb.close();
					}
				
				/**
				 * Stores currentAccuracy, which onLocationChanged has just set from the incoming
				 * fix, and getAccuracy loads it back as previousAccuracy. The latest saved fix's
				 * accuracy is therefore the baseline for the next comparison.
				 */
				void saveAccuracy()
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("Ac1", currentAccuracy);
					editor.commit();
				}
				void getAccuracy()
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					previousAccuracy=settings.getFloat("Ac1", 0);
				}
				/**
				 * Each save and get pair from here on mirrors one field into the default
				 * preferences under a fixed key. commit writes synchronously, and a get falls back
				 * to 0 or an empty string when the key is missing.
				 */
				void saveFuelKm(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("FuelKm", fuelKm);
					editor.commit();
				}
				void getFuelKm()
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					fuelKm=settings.getFloat("FuelKm", 0);
				}
				void saveStartDate(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("StartDate", startDate);
					editor.commit();
				}	
				void getStartDate(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					startDate=settings.getString("StartDate","");
				}
				void saveAvgSpeed(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("AvgSpeed", avgSpeed);
					editor.commit();
				}
				void getAvgSpeed(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					avgSpeed=settings.getFloat("AvgSpeed",0);
				}

				void saveTopSpeed(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("TopSpeed", topSpeed);
					editor.commit();
				}
				void getTopSpeed(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					topSpeed=settings.getFloat("TopSpeed",0);
				}

				void saveStartLoc()
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("StartLoc", ""+startLoc);
					editor.commit();
				}
				void getStartLoc(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					startLoc=settings.getString("StartLoc","");
				}

				/**
				 * Saves the first moving position of the day as strings under StartPointLat and
				 * StartPointLon.
				 */
				void saveStartPoint()
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("StartPointLat", ""+startPoint.latitude);
					editor.putString("StartPointLon", ""+startPoint.longitude);
					editor.commit();
				}
				void saveEndLoc()
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("EndLoc", ""+endLoc);
					editor.commit();
				}
				void getEndLoc(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					endLoc=settings.getString("EndLoc","");
				}
				/**
				 * With a null reference nothing is written, so the stored reference stays as it
				 * was.
				 */
				void saveLoc(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					if(loc!=null){
						editor.putString("LocLatitude", ""+loc.getLatitude());
						editor.putString("LocLongitude", ""+loc.getLongitude());
						editor.commit();
					}
				}
				
				void getLoc(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					String lat=settings.getString("LocLatitude","");
					String lon=settings.getString("LocLongitude","");
					
					if(!lat.equals("")){
						// The rebuilt reference carries only latitude and longitude. Accuracy and
						// time are not restored.
						loc = new Location("");
						loc.setLatitude(Double.parseDouble(lat));
						loc.setLongitude(Double.parseDouble(lon));
					}
				}

				/**
				 * c1 must not be null, and every caller in this class assigns c1 before calling
				 * this.
				 */
				void setTime1(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putLong("Time1", c1.getTimeInMillis());
					editor.commit();
				}
				/**
				 * A stored 0 means no time was ever saved, and c1 is then left as it is.
				 */
				void getTime1(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					long timeMilis=settings.getLong("Time1",0);
					
					if(timeMilis>0){
						c1=Calendar.getInstance();
						c1.setTimeInMillis(timeMilis);
					}
				}

				void saveSpeed1(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("Speed1", speed1);
					editor.commit();
				}
				void getSpeed1(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					speed1=settings.getFloat("Speed1",0);
				}
				
				void saveAcceleration(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("Acceleration", acce);
					editor.commit();
				}
				void getAcceleration(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					acce=settings.getInt("Acceleration",0);
				}
				
				void saveDeAcceleration(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("DeAcceleration", deacce);
					editor.commit();
				}
				void getDeAcceleration(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					deacce=settings.getInt("DeAcceleration",0);
				}			
				
				void saveContinueDrive(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("ContinueDrive", continuDrive);
					editor.commit();
				}
				void getContinueDrive(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					continuDrive=settings.getInt("ContinueDrive",0);
				}			

				/**
				 * Date and distance are saved together, so getTimeDistance always restores a
				 * matching pair.
				 */
				void saveTimeDistance(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("CurrentDate", currentDate);
					editor.putFloat("Distance",dailyDistance);
					editor.commit();
				}
				void getTimeDistance(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					currentDate=settings.getString("CurrentDate","");
					dailyDistance=settings.getFloat("Distance",0);
				}

				void setIdleTime(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("IdleTime", idleTime);
					editor.commit();
				}
				
				void getIdleTime(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					idleTime=settings.getInt("IdleTime",0);
				}
				
				void setRunTime(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("RunTime", runningTime);
					editor.commit();
				}
				void getRunTime(){
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					runningTime=settings.getInt("RunTime",0);
				}

				/**
				 * Computes the speed from the reference fix to location and updates all the daily
				 * statistics. It always ends by making location the new reference and saving the
				 * state. A move of 1 m or less counts as standing still.
				 */
				void calSpeed(Location location){
					float speed;
					c2=Calendar.getInstance();
					// The millisecond difference is a long, so dividing by 1000 truncates to whole
					// seconds. For example, 14,900 ms gives t = 14.
					float t=(c2.getTimeInMillis()-c1.getTimeInMillis())/1000;
					if(location.distanceTo(this.loc)>1){
					// m/s converted to km/h
					speed=(((location.distanceTo(this.loc))/t)*18)/5;
					
					// Running time only grows above 2 km/h and after the first 0.5 km of the day.
					if(speed>2&&dailyDistance>0.5){
						runningTime=(int)(runningTime+t);
						setRunTime();
					}

					// Between 7 and 15 km/h the receiver keeps its current state, so it does not
					// flip on and off around one speed.
					if(speed>15 && isAccidentOn()){
						registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
					}
					else if(speed<7)
					{
						try{unregisterReceiver(smsReceiver);}catch(Exception e){}
					}
					// Only speeds between 3 and 130 km/h feed the statistics below. Below 3 only
					// idle time grows, and exactly 3 or 130 and above change neither.
					if(speed>=130||speed<=3){
						if(speed<3){
							idleTime=(int)(idleTime+t);
							setIdleTime();
						}
					}
					else
					{
						// Uploads a UsageTest row for each fix in the band.
						updating(speed,speed1,t);	
					
					if(speed>topSpeed)
					{
						
						
						// A new top speed is taken only if it is within 50 km/h of prevTopSpeed.
						// Example: prevTopSpeed 60 and speed 95 above the old top give topSpeed
						// 95. A speed above 100 stores prevTopSpeed instead.
						if(speed-prevTopSpeed<=50&&speed-prevTopSpeed>=-50)
						{
						if(speed>100)
						{
							topSpeed=prevTopSpeed;
						}
						else{
							topSpeed=speed;
							
						}
						this.saveTopSpeed();
					}}
					
					// Each update averages the old value with the new speed, so recent speeds
					// weigh most. Example: avgSpeed 40 and speed 60 give 50.
					if(avgSpeed>0)
					{
						avgSpeed=(this.avgSpeed+speed)/2;
						this.saveAvgSpeed();	
					}
					else{
						avgSpeed=speed;
						this.saveAvgSpeed();
					}
					
					// Changes of more than 5 km/h count as acceleration (trip type 2) or
					// deceleration (type 3), and smaller changes as steady driving (type 1).
					// Example: speed1 40 and speed 47 count as one acceleration.
					if(speed<speed1)
					{
						if(speed1-speed>5){
							deacce++;
							calSuzukiCost(speed1,3);
						}
						else
						{
							continuDrive++;
							calSuzukiCost(speed1,1);
						}
					}
					else if(speed>speed1)
					{
						if(speed-speed1>5)
						{
							acce++;
							calSuzukiCost(speed1,2);
						}
						else
						{
							continuDrive++;
							calSuzukiCost(speed1,1);
						}
					}
					else if(speed==speed1)
					{
						continuDrive++;
						calSuzukiCost(speed1,1);
					}
	
						// The first moving fix of the day, with distance still zero, records the
						// start point and time and starts a geocode of the start address.
						if(dailyDistance==0)
						{
							LatLng newPoint=new LatLng(location.getLatitude(), location.getLongitude());
						    new GetStartLocName().execute(newPoint);
						    startPoint=newPoint;
							startDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
							this.saveStartDate();
							this.saveStartPoint();
							
						}
						// Each moving fix starts its own end-address lookup, and whichever result
						// arrives last sets endLoc.
						LatLng newPoint=new LatLng(location.getLatitude(), location.getLongitude());
					    new GetEndLocName().execute(newPoint);
						// distanceTo gives metres, so 140 m adds 0.14 km.
						this.dailyDistance=this.dailyDistance+(location.distanceTo(this.loc)/1000);
						
						// Appends the point to LongLat, which getLonLat measures from first to
						// last point.
						this.saveLonLat(""+location.getLongitude(), ""+location.getLatitude());
						this.saveTimeDistance();
						
						prevTopSpeed=speed;	
					}
				}
				else
				{
					// Standing still stops SMS listening. If the previous speed was above 2 km/h,
					// the stop also counts as a hard deceleration.
					try{unregisterReceiver(smsReceiver);}catch(Exception e){}
					if(speed1>2){
						deacce++;
						calSuzukiCost(speed1,3);
						speed1=0;
					}
					idleTime=(int)(idleTime+t);
					setIdleTime();
					prevSpeed=0;
					speed=0;
				}
				// Runs on both branches, so every fix that reaches calSpeed becomes the next
				// reference.
				this.loc=location;
				previousAccuracy=location.getAccuracy();
				this.saveAccuracy();
				this.saveLoc();
				speed1=speed;
				this.saveSpeed1();
				this.saveAcceleration();
				this.saveDeAcceleration();
				this.saveContinueDrive();
				
				prevSpeed=speed;	
				// Writes the day's row after every calculation, whether the car moved or stood
				// still.
				this.saveDailyData();
				}
				/**
				 * Folds a per-step fuel figure into fuelKm. sp picks a band: up to 50 is 1, up to
				 * 80 is 2, above 80 is 3. With the integer FuelUsed preference, the band and
				 * tripType select how much to subtract. Example: FuelUsed 15, sp 60 and trip type
				 * 2 give 12, and with fuelKm 14 the new value is 13.
				 */
				void calSuzukiCost(float sp ,int tripType){
					getFuelKm();
					int deduction=0;
					int type=0;
			    		if(sp<=50)
			    		{
			    			type=1;
			    		}
			    		else if(sp<=80)
			    		{
			    			type=2;
			    		}
			    		else if(sp>80)
			    		{
			    			type=3;
			    		}
			    		 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						 String fuelUsed=settings.getString("FuelUsed", "");
						 // Without a FuelUsed preference nothing changes. A value that is not an
						 // integer makes Integer.parseInt throw.
						 if(!(fuelUsed.equals("")))
						 {
			    		if(type==1&&tripType==1)
			    			deduction=Integer.parseInt(fuelUsed);
			    		else if(type==1&&tripType==2){
			    			deduction=Integer.parseInt(fuelUsed)-2;
			    		}
			    		else if(type==1&&tripType==3){
			    			deduction=Integer.parseInt(fuelUsed)-2;
			    		}
			    		else if(type==2&&tripType==1){
			    			deduction=Integer.parseInt(fuelUsed)-2;
			    		}
			    		else if(type==2&&tripType==2){
			    			deduction=Integer.parseInt(fuelUsed)-3;
			    		}
			    		else if(type==2&&tripType==3){
			    			deduction=Integer.parseInt(fuelUsed)-4;
			    		}
			    	
			    		else if(type==3&&tripType==3){
			    			deduction=Integer.parseInt(fuelUsed)-5;
			    		}
			    	
			    		
			    		// Band 3 with trip type 1 or 2 matches no branch, so a deduction of 0 is
			    		// averaged in.
			    		if(fuelKm>0)
			    		{
			    			fuelKm=(deduction+fuelKm)/2;
			    		}
			    		else
			    		{
			    			fuelKm=deduction;
			    		}
			    		saveFuelKm();
			            }
					}
				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}

				/**
				 * Provider changes are not handled here. The 15-second timer in onCreate
				 * subscribes again to whichever provider is enabled.
				 */
				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				/**
				 * Compares each accelerometer sample with the previous one, axis by axis. It does
				 * so only while detection is on, today's distance has reached the minimum and
				 * Wi-Fi is off.
				 */
				@Override
				public void onSensorChanged(SensorEvent event) {
					
					 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					 // Both preferences are strings and must parse as integers. Sensitivity
					 // becomes the per-axis threshold in m/s².
					 String sensitivity=settings.getString("Sensitivity", "30");
					 String minDistance=settings.getString("MinDistance", "0");
					 NOISE=Integer.parseInt(sensitivity);
					 ConnectivityManager connec =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					 android.net.NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					 // A minimum distance of 0 is treated as 500 m, so by default detection starts
					 // after 0.5 km of the day.
					 if(Integer.parseInt(minDistance)==0){
						 minDistance="500";
					 }
					 if(isAccidentOn()&&dailyDistance>=(Float.parseFloat(minDistance)/1000)&&!wifi.isConnected())
					 {
						 float x = event.values[0];
					        float y = event.values[1];
					        float z = event.values[2];
					        // The first gated sample only sets the baseline, since there is
					        // nothing to compare it with.
					        if (!mInitialized) {
					            mLastX = x;
					            mLastY = y;
					            mLastZ = z;
					            mInitialized = true;
					        } else {
					            // Example: with NOISE 30, a jump of 35 on X at a last speed of 40
					            // km/h saves an X-axis record with strength 35 and opens the
					            // detail screen. Each axis is checked separately, so one event can
					            // do this up to three times.
					            float deltaX = Math.abs(mLastX - x);
					            float deltaY = Math.abs(mLastY - y);
					            float deltaZ = Math.abs(mLastZ - z);
					            if (deltaX < NOISE) deltaX = 0;
					            else if(prevSpeed>20)
					            	{
					            	    saveAccidentData("X-axis", deltaX);
					            	    Intent i = new Intent(getApplicationContext(), AccidentDetailActivity.class);
						        		// An activity started from a service context needs
						        		// FLAG_ACTIVITY_NEW_TASK.
						        		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						        		startActivity(i);
					            	}
					            if (deltaY < NOISE) deltaY = 0;
					            else if(prevSpeed>20){
					            	saveAccidentData("Y-axis", deltaY);
					            	Intent i = new Intent(getApplicationContext(), AccidentDetailActivity.class);
					        		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        		startActivity(i);
					            }
					            if (deltaZ < NOISE) deltaZ = 0;
					            else if(prevSpeed>20){
					            	saveAccidentData("Z-axis", deltaZ);
					            	Intent i = new Intent(getApplicationContext(), AccidentDetailActivity.class);
					        		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        		startActivity(i);	
					            }
					            
					            
					            // The baseline moves to this sample after the checks, so each
					            // comparison is between consecutive gated samples.
					            mLastX = x;
					            mLastY = y;
					            mLastZ = z;
					        }
					 }   
				}
				/**
				 * Detection is on by default; any stored AutoAccident value other than on turns it
				 * off.
				 */
				boolean isAccidentOn()
				{
					 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					 String switchOnOff=settings.getString("AutoAccident", "on");
					 if(switchOnOff.equals("on"))
					 {
						 return true;
					 }
					return false;
				}
				/**
				 * Sends the fixed weekly subject and body to the given address and prints the
				 * current time to standard output.
				 */
				public void setSubjectSendEmail(String emailText){
					
					Calendar c = Calendar.getInstance();   
					System.out.println("Current time => "+c.getTime());

					SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
					String formattedDate = df.format(c.getTime());

				        String[] emails = emailText.split("@");
				String subject="Weekly summary of Driving Scores";
				String message="Thank you very much for using DriveSafer.Smart app, you can see your driving score by open this below link in DriveSafer.Smart app.\nhttp://app.example/drivingdetails\nYou can improve your driving quality excellent to save more money. \nYou can also keep in touch with us support@company.example\nRegards\nDriveSafer.Smart Teams";
					
				    sendMail(emailText,subject,message);
				}
				/**
				 * Builds the session and message on the calling thread, then hands the send to an
				 * AsyncTask, because Android does not allow network calls on the main thread.
				 * Address and encoding errors are only printed.
				 */
				private void sendMail(String email, String subject, String messageBody) {
				    Session session = createSessionObject();

				    try {
				        Message message = createMessage(email, subject, messageBody, session);
				        new SendMailTask().execute(message);
				    } catch (AddressException e) {
				        e.printStackTrace();
				    } catch (MessagingException e) {
				        e.printStackTrace();
				    } catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				/**
				 * From shows the username with the display name in name. The recipient's address
				 * also serves as its display name, and the body is plain text.
				 */
				private Message createMessage(String email, String subject, String messageBody, Session session) throws MessagingException, UnsupportedEncodingException {
				    Message message = new MimeMessage(session);
				    message.setFrom(new InternetAddress(username ,name));
				    message.addRecipient(Message.RecipientType.TO, new InternetAddress(email, email));
				    message.setSubject(subject);
				    message.setText(messageBody);
				    return message;
				}

				/**
				 * SMTP with authentication and STARTTLS. Host and port come from Utils.setting
				 * with defaults.
				 */
				private Session createSessionObject() {
				    Properties properties = new Properties();
				    properties.put("mail.smtp.auth", "true");
				    properties.put("mail.smtp.starttls.enable", "true");
				    properties.put("mail.smtp.host", Utils.setting("smtp.host", "smtp.gmail.com"));
				    properties.put("mail.smtp.port", Utils.setting("smtp.port", "587"));

				    // The authenticator returns the fixed sender credentials whenever the server
				    // asks.
				    return Session.getInstance(properties, new Authenticator() {
				        @Override
				        protected PasswordAuthentication getPasswordAuthentication() {
				            return new PasswordAuthentication(username, password);
				        }
				    });
				}

				/**
				 * Sends only the first Message passed to execute, and failures are only printed.
				 */
				private class SendMailTask extends AsyncTask<Message, Void, Void> {
				    @Override
				    protected void onPreExecute() {
				        super.onPreExecute();
				    }

				    @Override
				    protected void onPostExecute(Void aVoid) {
				        super.onPostExecute(aVoid);
				    }

				    @Override
				    protected Void doInBackground(Message... messages) {

				        try {
				            Transport.send(messages[0]);
				        } catch (MessagingException e) {
				            e.printStackTrace();
				        }
				        return null;
				    }

				}

				/**
				 * Reverse-geocodes one point in the background. It tries up to three times, stops
				 * at the first non-null list and stops at once on an IOException. The result is
				 * handled on the main thread in onPostExecute.
				 */
				private class GetStartLocName extends AsyncTask<LatLng, Void, List<Address>>{
					@Override
					protected List<Address> doInBackground(LatLng... params) {
						List<Address> adresses=null;
						int i=0;
						for(i=0;i<3;i++){
							try{
								// Call the synchronous getFromLocation() method by passing in the lat/long values
								adresses = geocoder.getFromLocation(params[0].latitude, params[0].longitude, 1);
								if(adresses!=null){
									break;
								}
							}catch(IOException ioException){
								// stop retrying on network or other I/O problems
								ioException.printStackTrace();
								break;
							}
						}
						return adresses;
					}
					protected void onPostExecute(List<Address> addresses) {
						super.onPostExecute(addresses);
						// If the reverse geocode returned an address
						if (addresses != null && addresses.size() > 0) {
							try{
								// Get the first address
								Address address = addresses.get(0);
								startLoc=address.getAddressLine(0);
								// Before any end address is known, the start address also serves
								// as the end address.
								if(endLoc.equals(""))
								{
									endLoc=startLoc;
									saveEndLoc();
								}
								saveStartLoc();
								// Writes the day's row again so it carries the new address.
								saveDailyData();
							}
							catch(Exception e){}
						}
					}

				}
				/**
				 * Same lookup as GetStartLocName, but the result only replaces endLoc and then
				 * saves the day's row.
				 */
				private class GetEndLocName extends AsyncTask<LatLng, Void, List<Address>>{
					@Override
					protected List<Address> doInBackground(LatLng... params) {
						List<Address> adresses=null;
						int i=0;
						for(i=0;i<3;i++){
							try{
								// Call the synchronous getFromLocation() method by passing in the lat/long values
								adresses = geocoder.getFromLocation(params[0].latitude, params[0].longitude, 1);
								if(adresses!=null){
									break;
								}
							}catch(IOException ioException){
								// stop retrying on network or other I/O problems
								ioException.printStackTrace();
								break;
							}
						}
						return adresses;
					}
					protected void onPostExecute(List<Address> addresses) {
						super.onPostExecute(addresses);
						// If the reverse geocode returned an address
						if (addresses != null && addresses.size() > 0) {
							try{
								// Get the first address
								Address address = addresses.get(0);
								endLoc=address.getAddressLine(0);
								saveEndLoc();
								saveDailyData();
							}
							catch(Exception e){}
						}

					}

				}	
}
