/*
 * Shows a screen of policy shortcuts and works out the distance driven, either from GPS points
 * stored in a local SQLite table or from one day of device readings fetched from a tracking web
 * service. onCreate reads fuel and device settings, checks the full-version flag and the location
 * provider, wires the four policy tiles, the device switch and the chat shortcut, then calls
 * getLonLat or getLonLatIoT according to the stored use_device flag. Both paths add point-to-point
 * distances from getDistance into the static totalDistance in kilometres, and saveTimeDistance
 * writes that total to default shared preferences. The device path also uploads new readings as
 * Parse objects through updateParseDB. Horizontal flings caught by the GestureDetector move to
 * neighbouring screens.
 */
package alvarix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.dev.myinteligentcar.api.DeviceData;
import com.dev.myinteligentcar.api.IWsdl2CodeEvents;
import com.dev.myinteligentcar.api.Service;
import com.example.myinteligentcar.GPSTracker;
import com.example.myinteligentcar.HomeActivity;
import com.example.myinteligentcar.PrefrenceManager;
import com.example.myinteligentcar.Renew_Policy_Login;
import com.example.myinteligentcar.Renew_policy_cancel_changes_activity;
import com.google.android.gms.maps.model.LatLng;
import com.hidecalls.faisalayaz.InApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import evdario.RoadSideAssistance;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TotalDistance extends AppCompatActivity implements GestureDetector.OnGestureListener {

    /**
     * Filled from GPSTracker in onCreate when it can get a location; otherwise they keep 0.0.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Shared handle used by getLonLat and getUsageData; each opens a different database file into
     * it, and getUsageData closes it when done.
     */
    private SQLiteDatabase usageDb;
    /**
     * Receives every touch through onTouchEvent so that onFling can detect swipes.
     */
    private GestureDetector gd;
    PrefrenceManager preferenceManager;
    /**
     * The four policy tiles; a tap on any one highlights it and clears the background of the other
     * three.
     */
    LinearLayout changePolicy;
    LinearLayout freePaPolicy;
    LinearLayout cancelPolicy;
    LinearLayout managePolicy;
    Switch deviceSwitch = null;
    private boolean isNetworkEnabled;
    LinearLayout distance;
    LinearLayout cost;
    Geocoder geocoder;
    private ProgressDialog progressDialog;
    Toolbar toolbar;
    LinearLayout bottomOptions;
    /**
     * Static, so it keeps the tile last tapped while logged out; the Register handler in
     * vehiceAlert reads it later to choose the key passed to setActivityNM.
     */
    public static String btn_flag;
    GPSTracker gps;
    String deviceId = null;
    /**
     * Parsed from the FuelCost and FuelUsed preference strings in onCreate; each stays 0.0f when
     * its value is missing or cannot be parsed.
     */
    float fuelCost = 0.0f, fuelPerKm = 0.0f;
    /**
     * Loaded from the use_device preference and updated by the device switch before the activity
     * is recreated.
     */
    boolean useDevice = false;

    private LatLng startPoint;
    /**
     * Kilometres summed by getLonLat or the device callback; static, so every instance shares it,
     * and each calculation resets it to zero before summing.
     */
    static float totalDistance;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Only the exact string "yes" under FullVersion counts; a missing key yields the empty default
     * and so false.
     */
    boolean isFullVersion() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s = preferences.getString("FullVersion", "");
        if (s.equals("yes"))
            return true;
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only ever sets the shared flag to true; without the permission,
        // HomeActivity.LocationPermission keeps whatever value it already held.
        if (ContextCompat.checkSelfPermission(TotalDistance.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            HomeActivity.LocationPermission = true;
        }

    }

    public void alertRate(String error) {
        // Sends the user to the InApp screen and finishes this activity.
        startActivity(new Intent(this, InApp.class));
        finish();

    }

    public void vehiceAlert(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TotalDistance.this);
        // The dialog is not cancelable, so the user must pick Register or Cancel; Cancel only
        // dismisses it.
        builder.setMessage(error)
                .setCancelable(false)
                .setPositiveButton("Register", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent i = new Intent(getApplicationContext(), Renew_Policy_Login.class);
                        i.putExtra("tag_url", "https://insurer.example");
                        startActivity(i);
                        TotalDistance.this.finish();
                        // The tile handlers set btn_flag right after calling vehiceAlert, but this
                        // runs only when the user taps Register, so the flag is already set by
                        // then. Both renew cases store the same key, tag_url.
                        if (btn_flag.equals("change policy")) {
                            preferenceManager.setActivityNM("change policy");
                        } else if (btn_flag.equals("cancel policy")) {
                            preferenceManager.setActivityNM("cancel policy");
                        } else if (btn_flag.equals("renew policy")) {
                            preferenceManager.setActivityNM("tag_url");
                        } else if (btn_flag.equals("renew expired")) {

                            preferenceManager.setActivityNM("tag_url");
                        } else if (btn_flag.equals("free pa policy")) {
                            preferenceManager.setActivityNM("free pa policy");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();

        alert.show();
    }

    private boolean isVehicleExist() {
        // A vehicle counts as registered when the Username preference is non-empty.
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String name = shared.getString("Username", "");
        if (name.equals(""))
            return false;
        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_usage);

        setUpToolBar();

        preferenceManager = new PrefrenceManager(getApplicationContext());
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        useDevice = data.getBoolean("use_device", false);
        deviceId = data.getString("DeviceId", null);
        // A malformed number leaves the field at 0.0f and only logs a warning, so later use sees
        // zero instead of a crash.
        try {
            fuelCost = Float.parseFloat(data.getString("FuelCost", "0"));
        } catch (Exception e) {
            Log.w(UsageEfficiency.class.getSimpleName(), e);
        }
        try {
            fuelPerKm = Float.parseFloat(data.getString("FuelUsed", "0"));
        } catch (Exception e) {
            Log.w(UsageEfficiency.class.getSimpleName(), e);
        }

        // finish inside alertRate only schedules teardown, so the rest of onCreate still runs and
        // sets up listeners and distance loading.
        if (!isFullVersion()) {
            alertRate("If you want to unlock this feature then please get full version");
        }
        LocationManager lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is checked; when it is off, a dialog offers the system
        // location settings screen without stopping the rest of setup.
        isNetworkEnabled = lManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isNetworkEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Location is turned off. Turn on the location for this application to work properly");
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            builder.show();

        }

        // Used from the background thread of GetStartLocName to turn coordinates into an address.
        geocoder = new Geocoder(this, Locale.getDefault());

        // This activity is both the context and the gesture listener, so the callbacks below,
        // onFling in particular, receive the detected gestures.
        gd = new GestureDetector(this, this);
        changePolicy = (LinearLayout) findViewById(R.id.clickMore);
        // freePaPolicy and managePolicy are assigned later in onCreate, which works because a
        // click can only arrive after onCreate has returned.
        changePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePolicy.setBackgroundColor(ContextCompat.getColor(TotalDistance.this, R.color.colorPrimary2));

                freePaPolicy.setBackgroundColor(Color.TRANSPARENT);
                cancelPolicy.setBackgroundColor(Color.TRANSPARENT);
                managePolicy.setBackgroundColor(Color.TRANSPARENT);

                // With login status Done the changes screen opens directly; otherwise a
                // registration prompt appears only when no Username is stored, and the tile is
                // remembered in btn_flag either way.
                if (preferenceManager.getLoginStatus().equals("Done")) {
                    startActivity(new Intent(TotalDistance.this, Renew_policy_cancel_changes_activity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "changes"));
                } else {
                    if (!isVehicleExist()) {
                        vehiceAlert("Please register to your self to enjoy these services");
                    }
                    btn_flag = "change policy";

                }

            }
        });
        cancelPolicy = (LinearLayout) findViewById(R.id.clickLoc);
        // Same pattern as the change tile, but it passes value cancel to
        // Renew_policy_cancel_changes_activity and remembers cancel policy.
        cancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPolicy.setBackgroundColor(ContextCompat.getColor(TotalDistance.this, R.color.colorPrimary2));

                freePaPolicy.setBackgroundColor(Color.TRANSPARENT);
                changePolicy.setBackgroundColor(Color.TRANSPARENT);
                managePolicy.setBackgroundColor(Color.TRANSPARENT);

                if (preferenceManager.getLoginStatus().equals("Done")) {
                    startActivity(new Intent(TotalDistance.this, Renew_policy_cancel_changes_activity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "cancel"));
                } else {
                    if (!isVehicleExist()) {
                        vehiceAlert("Please register to your self to enjoy these services");
                    }
                    btn_flag = "cancel policy";

                }
            }
        });
        freePaPolicy = (LinearLayout) findViewById(R.id.shareDrive1);
        freePaPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failure while recolouring is shown as a toast and does not stop the request
                // below.
                try{

                    managePolicy.setBackgroundColor(Color.TRANSPARENT);
                    cancelPolicy.setBackgroundColor(Color.TRANSPARENT);
                    changePolicy.setBackgroundColor(Color.TRANSPARENT);
                    freePaPolicy.setBackgroundColor(ContextCompat.getColor(TotalDistance.this, R.color.colorPrimary2));

                }catch (Exception e){
                    Toast.makeText(TotalDistance.this, ""+e, Toast.LENGTH_SHORT).show();
                }
                // Logged-in users send the Free PA request at once through requestinformationpa.
                if (preferenceManager.getLoginStatus().equals("Done")) {
                    requestinformationpa();
                } else {
                    if (!isVehicleExist()) {
                        vehiceAlert("Please register to your self to enjoy these services");
                    }
                    btn_flag = "free pa policy";

                }
            }
        });

        /**
         * total distance
         */
        gps = new GPSTracker(this);

        // When GPSTracker has a location, its coordinates become the start point and are reverse
        // geocoded off the main thread.
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            startPoint = new LatLng(gps.getLatitude(), gps.getLongitude());
            new GetStartLocName().execute(startPoint);


        }
        deviceSwitch = (Switch) findViewById(R.id.switch_device);
        // The switch starts on only when device mode is enabled and a device ID exists, so an
        // empty ID always shows it off.
        deviceSwitch.setChecked(useDevice && !TextUtils.isEmpty(deviceId));
        deviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on with no device ID asks the user to add one instead of
                // saving the setting; OK goes to Renew_Policy_Login and closes this screen.
                if (isChecked && TextUtils.isEmpty(deviceId)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TotalDistance.this);
                    builder.setMessage("Add a device ID for the vehicle");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), Renew_Policy_Login.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // setChecked(false) fires this same listener with isChecked false,
                            // which takes the else branch, stores use_device as false and
                            // recreates the activity.
                            deviceSwitch.setChecked(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    // The choice is saved before recreate, so the new onCreate reads it back and
                    // picks the matching distance source.
                    useDevice = isChecked;
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putBoolean("use_device", isChecked).apply();
                    recreate();
                }
            }
        });
        // Device mode fetches today's readings from the web service; otherwise the distance comes
        // from the local LongLat table.
        if (useDevice) {
            getLonLatIoT();
        } else
            getLonLat();


        managePolicy = (LinearLayout) findViewById(R.id.managePolicy);
        managePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managePolicy.setBackgroundColor(ContextCompat.getColor(TotalDistance.this, R.color.colorPrimary2));

                freePaPolicy.setBackgroundColor(Color.TRANSPARENT);
                cancelPolicy.setBackgroundColor(Color.TRANSPARENT);
                changePolicy.setBackgroundColor(Color.TRANSPARENT);

                // Opens the insurer site in whichever app handles an ACTION_VIEW intent for a web
                // address.
                Uri uri = Uri.parse("https://insurer.example");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);

                try {

                    startActivity(launchBrowser);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://insurer.example")));
                }


            }
        });


        bottomOptions = (LinearLayout) findViewById(R.id.bottomOptions);
        // The bottom strip opens a chat with the support number through openWhatsApp.
        bottomOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp();

            }
        });
    }


    //Open WhatsApp
    private void openWhatsApp() {

        // With the chat app present, its Conversation activity is launched directly with a jid
        // extra built from a phone number with separators stripped, plus a preset greeting;
        // without it, a toast is shown and the store listing is opened.
        boolean installed = whatsappInstalledOrNot("com.whatsapp");
        if (installed) {
            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
            whatsappIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            whatsappIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("910000000000") + "@s.whatsapp.net");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hi");
            startActivity(whatsappIntent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    //Checking whether WhatsApp is installed or not
    private boolean whatsappInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is the only way this returns false.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void vehiceAlertOk(String error) {
        // Not cancelable; the single OK button closes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error)
                .setCancelable(false)

                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        TotalDistance.this.finish();
                    }
                });
        final AlertDialog alert = builder.create();

        alert.show();
    }

    private void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back button.
                onBackPressed();
            }
        });
    }

    /**
     * Reverse geocodes one LatLng to at most one Address on a background thread using the shared
     * geocoder.
     */
    private class GetStartLocName extends AsyncTask<LatLng, Void, List<Address>> {
        @Override
        protected List<Address> doInBackground(LatLng... params) {
            List<Address> addresses = null;

            // retry up to three times while the geocoder returns no result
            for (int i = 0; i < 3; i++) {
                try {
                    // A null result tries again, for at most three calls in total; an IOException
                    // stops at once, so the method returns null unless some call gave a non-null
                    // list.
                    addresses = geocoder.getFromLocation(params[0].latitude, params[0].longitude, 1);
                    if (addresses == null)
                        continue;
                    else
                        break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            super.onPostExecute(addresses);

            // Only a non-empty list is read, and only the first line of its first address.
            if (addresses != null && addresses.size() > 0) {
                String adr = addresses.get(0).getAddressLine(0);
            }


        }

    }

    void getUsageData() {
        // Opens UsageDB, creates the UsageData table on first use, then reads the last row
        // together with the FuelCost preference.
        try {
            usageDb = openOrCreateDatabase("\\database\\" + "UsageDB" + ".db",
                    SQLiteDatabase.CREATE_IF_NECESSARY, null);
            // Create Table fails once the table exists; the empty catch swallows that, so the
            // table is only created on the first run against this file.
            usageDb.execSQL("Create Table UsageData" + "(" + "Distance" + " text," + "CurrentDate" + " text,"
                    + "IdleTime" + " text,"
                    + "RunTime" + " text,"
                    + "Acceleration" + " text,"
                    + "DeAcceleration" + " text,"
                    + "ContinueDrive" + " text,"
                    + "StartLoc" + " text,"
                    + "EndLoc" + " text,"
                    + "StartDate" + " text,"
                    + "AvgSpeed" + " text,"
                    + "TopSpeed" + " text,"
                    + "FuelKm" + " text)");
        } catch (Exception ex) {

        }
        String query = "SELECT * FROM UsageData";
        Cursor cursor = usageDb.rawQuery(query, null);
        float fuelCost = 0;
        double totalDist = 0.0, totalFuelCost = 0;
        if (cursor.getCount() > 0) {
            // Only the last row the cursor returns is read; earlier rows are skipped.
            cursor.moveToLast();
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

            String cost = shared.getString("FuelCost", "");
            // An empty string or a cost above 1000 leaves fuelCost at 0.
            if (!cost.equals("") && Float.parseFloat(cost) <= 1000) {
                fuelCost = Float.parseFloat(cost);
            }
            // get total distance
            totalDist = Double.parseDouble(cursor.getString(0));

            // Column 0 is Distance and column 12 is FuelKm, following the column order in the
            // table definition above.
            float fuleKm = Float.parseFloat(cursor.getString(12));
            if (fuleKm != 0) {

                totalFuelCost = (float) totalDist / Float.parseFloat(cursor.getString(0));
            }


        }
        cursor.close();
        usageDb.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is passed to the GestureDetector, and its return value becomes this
        // method's.
        return gd.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only horizontal travel matters: a finger moving left by more than 10 pixels opens
        // RoadSideAssistance; moving right by more than 10 returns to HomeActivity with CLEAR_TOP
        // so an existing home instance is brought forward. Each path finishes this activity.
        // Example: start x 300 and end x 250 give 50 > 10, a left swipe.
        if (e1.getX() - e2.getX() > 10) {
            startActivity(new Intent(getApplicationContext(), RoadSideAssistance.class));
            overridePendingTransition(R.animator.a1, R.animator.a2);
            finish();
            return true;
        } else if (e2.getX() - e1.getX() > 10) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.animator.in, R.animator.out);
            finish();


            return true;
        }
        // Flings of 10 pixels or less are still reported as handled.
        return true;
    }

    void getLonLat() {
        // Sums the distance between consecutive stored points in kilometres, saves it, then reads
        // the usage data.
        totalDistance = 0;
        try {
            usageDb = openOrCreateDatabase("\\database\\" + "TotalDistance" + ".db",
                    SQLiteDatabase.CREATE_IF_NECESSARY, null);
            // The table stores Longitude in column 0 and Latitude in column 1, which is why the
            // reads below take column 1 for latitude.
            usageDb.execSQL("Create Table LongLat" + "(" + "Longitude" + " text," + "Latitude" + " text)");
        } catch (Exception ex) {

        }
        String query = "SELECT * FROM LongLat";
        Cursor cursor = usageDb.rawQuery(query, null);
        double lat1 = 0, lon1 = 0;
        // At least two rows are needed to form a segment; with zero or one row nothing is summed
        // or saved, and totalDistance stays 0.
        if (cursor.moveToFirst() && cursor.getCount() > 1) {
            // With rows A, B, C: the first pass reads A, steps to B and adds A–B; B is not last,
            // so the loop reads B, steps to C and adds B–C; C is last, so it ends. N rows give N-1
            // segments.
            do {
                lat1 = Double.parseDouble(cursor.getString(1));
                lon1 = Double.parseDouble(cursor.getString(0));
                // move pointer to next
                if (cursor.moveToNext()) {
                    double lat2 = Double.parseDouble(cursor.getString(1));
                    double lon2 = Double.parseDouble(cursor.getString(0));
                    // getDistance returns metres, so dividing by 1000 adds kilometres; a 1500 m
                    // segment adds 1.5.
                    totalDistance = totalDistance + getDistance(lat1, lon1, lat2, lon2) / 1000.0f;
                }

            } while (!cursor.isLast());
            // The total is saved before getUsageData, which reopens usageDb on another database
            // file.
            saveTimeDistance();
            getUsageData();
        }
    }

    private void getLonLatIoT() {
        // Asks the tracking service for this device's readings over one calendar day; the results
        // are handled in the listener callbacks below.
        try {
            Calendar startCal = Utils.getMidnight();
            Date startDate = startCal.getTime();
            // Adding a day and then removing one second makes the window end one second before the
            // next midnight, so it runs from 00:00:00 to 23:59:59.
            startCal.add(Calendar.DATE, 1);
            startCal.add(Calendar.SECOND, -1);
            Date endDate = startCal.getTime();
            new Service(new IWsdl2CodeEvents() {
                // Keeps any error from Wsdl2CodeFinishedWithException so Wsdl2CodeEndedRequest can
                // decide whether to offer a retry.
                Exception e = null;

                @Override
                public void Wsdl2CodeStartedRequest() {
                    // Callbacks that arrive after the activity has begun finishing return at once,
                    // so nothing touches a closing screen.
                    if (isFinishing())
                        return;
                    Log.d(TotalDistance.class.getSimpleName(), "webservice request started");
                }

                @Override
                public void Wsdl2CodeFinished(String methodName, Object Data) {
                    if (isFinishing())
                        return;
                    Log.d(TotalDistance.class.getSimpleName(), "webservice request finished : " + methodName);
                    // Reset before summing so a retry or repeated callback does not add to an
                    // earlier total.
                    totalDistance = 0.0f;
                    List<DeviceData> data = (List<DeviceData>) Data;
                    if (data != null && data.size() >= 1) {
                        // The newest reading, last in the list, is reverse geocoded whenever any
                        // data arrives, even a single point.
                        LatLng latLng = new LatLng(data.get(data.size() - 1).latitude, data.get(data.size() - 1).longitude);
                        new GetStartLocName().execute(latLng);
                        // One point gives no segment, so the method returns before saving or
                        // uploading.
                        if (data.size() < 2)
                            return;
                        double lat1 = data.get(0).latitude;
                        double lon1 = data.get(0).longitude;
                        // lat1 and lon1 carry the previous point forward, so readings P0 to P3 add
                        // P0–P1, P1–P2 and P2–P3.
                        for (int i = 1; i < data.size(); i++) {
                            double lat2 = data.get(i).latitude;
                            double lon2 = data.get(i).longitude;
                            totalDistance = totalDistance + getDistance(lat1, lon1, lat2, lon2) / 1000.0f;
                            lat1 = lat2;
                            lon1 = lon2;
                        }
                        // The distance is stored first, then the readings are uploaded.
                        saveTimeDistance();
                        updateParseDB(data);
                    }
                }

                @Override
                public void Wsdl2CodeFinishedWithException(Exception e) {
                    Log.w(TotalDistance.class.getSimpleName(), "webservice request exception", e);
                    this.e = e;
                }

                @Override
                public void Wsdl2CodeEndedRequest() {
                    if (isFinishing())
                        return;
                    Log.d(TotalDistance.class.getSimpleName(), "webservice request ended");
                    // Only a stored exception shows the Network error dialog; Retry calls
                    // getLonLatIoT again with a new listener, and cancelling the dialog finishes
                    // the activity.
                    if (e != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TotalDistance.this);
                        builder.setMessage("Network error");
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getLonLatIoT();
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        builder.show();
                    }
                }
            }, Utils.url("http://www.tracking.example/itransws/Service.asmx")).getDataDeviceDTAsync(deviceId, Utils.toString(startDate), Utils.toString(endDate), null);
        } catch (Exception e) {
            // Failures while building or starting the request are only logged.
            Log.w(TotalDistance.class.getSimpleName(), e);
        }
    }

    //-----------------------Find Distance from a b.Return m -----------------//
    private float getDistance(double Slat, double Slon, double Dlat, double Dlon) {
        // Location.distanceTo returns metres and gives the same value either way round, so placing
        // the destination in loc1 and the source in loc2 does not change the result.
        Location loc1 = new Location("point A");
        loc1.setLatitude(Dlat);
        loc1.setLongitude(Dlon);
        Location loc2 = new Location("point B");
        loc2.setLatitude(Slat);
        loc2.setLongitude(Slon);

        return loc1.distanceTo(loc2);
    }

    //--------------------------------------------------------------------------//
    void saveTimeDistance() {
        // commit writes synchronously, so the Distance value is stored before getUsageData or
        // updateParseDB runs.
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = data.edit();
        editor.putFloat("Distance", totalDistance);
        editor.commit();
    }

    private void updateParseDB(List<DeviceData> deviceDataList) {
        // Uploads every reading newer than the last upload time as a Parse object in a class named
        // after the phone's device ID, then moves that time to now.
        int continuedrive = 0;
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // Without READ_PHONE_STATE no device ID can be read, so nothing is uploaded and
        // parse_last_update is left unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String imeiNo = telephonyManager.getDeviceId();
        if ("867290028253788".equals(imeiNo)) {
            imeiNo = "867290028253796";
        }
        final SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String usID = data.getString("UserID", "");
        // A missing parse_last_update gives epoch 0, so on the first run every reading counts as
        // new.
        final Date lastUpdate = new Date(data.getLong("parse_last_update", 0));
        for (DeviceData deviceData : deviceDataList) {
            // The counter rises for every reading, including those skipped below, so ConituneDrive
            // holds the reading's 1-based position in the whole list.
            continuedrive++;
            int idletime = 0;
            int runTime = 0;

            double hours = idletime;
            hours = hours / 60.0 + runTime;
            // Division happens only when hours is positive; with zero hours the speed is 0.
            double speed = hours > 0 ? 0.0 / hours : 0;
            // Only readings strictly after the last upload time are sent; one stamped exactly at
            // that time is skipped.
            if (deviceData.date.after(lastUpdate)) {
                ParseObject usageTable = new ParseObject("UsageTest" + imeiNo);
                usageTable.put("distance", "" + 0.0f);
                usageTable.put("TripLatitude", "" + deviceData.latitude);
                usageTable.put("TripLongitude", "" + deviceData.longitude);
                usageTable.put("RunTime", "" + runTime);
                usageTable.put("TimeDelay", "" + idletime);
                usageTable.put("AvgSpeed", "" + speed);
                usageTable.put("UserID", "" + usID);
                usageTable.put("TopSpeed", "" + 0.0f);
                usageTable.put("IdleTime", "" + idletime);
                usageTable.put("PreviousSpeed", "" + 0.0f);
                usageTable.put("PreviousTopSpeed", "" + 0.0f);
                usageTable.put("CurrentSpeed", "" + 0.0f);
                usageTable.put("Acceleration", "" + 0);
                usageTable.put("DeAcceleration", "" + 0);
                usageTable.put("ConituneDrive", "" + continuedrive);
                usageTable.put("Hour", "" + 0);
                usageTable.put("Min", "" + 0);
                // GPSTime is sent in whole seconds since the epoch.
                usageTable.put("GPSTime", "" + (deviceData.date.getTime() / 1000));
                usageTable.put("CallBlock", "" + CallHelper.block);
                usageTable.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        // a failed record goes again with the next upload
                        if (e != null)
                            data.edit().putLong("parse_last_update", lastUpdate.getTime()).apply();
                    }
                });
            }
            totalDistance = totalDistance + 0.0f;
        }
        // The upload time moves forward as soon as the loop has queued the saves, without waiting
        // for them to complete.
        SharedPreferences.Editor editor = data.edit();
        editor.putLong("parse_last_update", System.currentTimeMillis());
        editor.apply();
    }

    private void requestinformationpa() {

        // The dialog is indeterminate and is dismissed in the success handler and in the JSON
        // failure handler.
        progressDialog = ProgressDialog.show(TotalDistance.this, "", "Please Wait...", true);
        Log.d("aj12", "requestinformationpa: ");
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");
        JSONObject body = new JSONObject();
        String date = new SimpleDateFormat("dd-MM-yyy", Locale.getDefault()).format(new Date());
        StringEntity entity = null;
        try {
            // Profile fields come from preferenceManager; fields the app does not collect are sent
            // as NA or as fixed text.
            body.put("userId", preferenceManager.getUserID());
            body.put("userseqnumber", preferenceManager.getUserSeqNo());
            body.put("usercode", "NA");
            body.put("userName", preferenceManager.getUserName());
            body.put("firstName", preferenceManager.getUserFName());
            body.put("lastName", preferenceManager.getUserFName());
            body.put("middleName", preferenceManager.getUserFName());
            body.put("userMobilenumber", preferenceManager.getMobileNumber());
            body.put("userEmail", preferenceManager.getEmail());
            body.put("userPincode", preferenceManager.getPincode());
            body.put("userAddress1", "ABC1");
            body.put("userAddress2", "ABC2");
            body.put("userAddress3", "ABC3");
            body.put("userstate", "NA");
            body.put("usercity", "NA");
            body.put("userage", "NA");
            body.put("usergender", "NA");
            body.put("userdob", "NA");
            body.put("mstatus", "NA");
            body.put("adharno", "NA");
            body.put("engineno", "NA");
            body.put("chassieno", "NA");
            body.put("panno", "NA");
            body.put("userRoleId", "NA");
            body.put("quoteInputResponse", "NA");
            body.put("quoteOuputResponse", "NA");
            body.put("quoteSelectedCompany", "NA");
            body.put("quoteSelectedCompanycode", "NA");
            body.put("quotepremium", "NA");
            body.put("quoteidv", "NA");
            body.put("quotencb", "NA");
            body.put("quoteodpremium", "NA");
            body.put("quotetppremium", "NA");
            body.put("insureproductname", "health");
            body.put("insureproductsubname", "Free PA");
            body.put("nomineename", "NA");
            body.put("nomineerelationship", "NA");
            body.put("nomineeage", "NA");
            body.put("apointeename", "NA");
            body.put("apointeaddress", "NA");
            body.put("apointerelaion", "NA");
            body.put("apointeage", "NA");
            body.put("apointegender", "NA");
            body.put("occupationcommon", "NA");
            body.put("occupationcommoncode", "NA");
            body.put("monthlyincome", "NA");
            body.put("annualincome", "NA");
            body.put("errorlevel", "mobilepa");
            body.put("updateddate", date);
            // If putting a field or encoding the text fails, the exception is only printed and
            // entity stays null.
            entity = new StringEntity(body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Utils.url builds the endpoint address; the handler's callbacks run later, after this
        // method has returned.
        client.post(TotalDistance.this, Utils.url("https://platform.insurer.example/" +
                "RequestInformationhealthPAcreate"), entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();

                Log.d("aj12", "onSuccess: " + response);

                try {
                    Log.d("aj12", "onSuccess: error=> " + response.getString("errorcode"));
                    // Both branches show errorstatus, so code 1 and any other code look the same
                    // to the user; a missing key is only printed.
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(TotalDistance.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TotalDistance.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On a failure with a JSON body the dialog is dismissed and the body is logged.
                progressDialog.dismiss();
                Log.d("aj12", "onFailure: " + errorResponse);
            }

        });

    }

}
