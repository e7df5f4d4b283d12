/*
 * Activity that centres a map on the device's position, draws a 5 km circle around it and,
 * depending on the intent action, either searches nearby places of one type or checks the user's
 * pending service request before showing available service providers. Tapping a marker records its
 * title as the provider phone and computes the distance. A background task then reverse-geocodes
 * the marker's position, and a confirm dialog shows the name, address and distance. Confirming
 * saves a ServiceRequest, and once the save succeeds a push is sent to installations matching that
 * phone. Fields carry state between these asynchronous steps: latitude and longitude are read once
 * in onCreate, SPPhone and SPmarkerName are set on marker tap, and spname, spAddress and ratings
 * feed alertMessage. Places found by a search are also saved as ServiceProvider rows when no
 * matching row exists, and are posted as one JSON batch to a server.
 */
package evdario;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.dev.myinteligentcar.googleplaces.NRPlaces;
import com.dev.myinteligentcar.googleplaces.Place;
import com.dev.myinteligentcar.googleplaces.PlacesException;
import com.dev.myinteligentcar.googleplaces.PlacesListener;
import com.example.myinteligentcar.GPSTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.parse.SendCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;


import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSP extends AppCompatActivity implements GoogleMap.OnMarkerClickListener {
    /**
     * Action strings that start compares with getIntent().getAction() to choose which search to
     * run.
     */
    public static final String ACTION_GAS_STATION = "gas_station";
    public static final String ACTION_PATROL_STATION = "gas_station";
    public static final String ACTION_PARKING_LOTS = "parking_lots";
    public static final String ACTION_HOSPITALS = "hospital";
    public static final String ACTION_POLICE_STATION = "SOS_services_provider";
    public static final String ACTION_SOS = "sos";
    public static final String ACTION_AGENT = "insurance_agency";
    public static final String CAR_REPAIR = "car_repair";
    public static final String ACTION_SOCIAL_HELP = "social_help";
    public static final String ACTION_TRAFFIC = "traffic";
    public static final String ROAD_ASSISTANCE = "car_dealer";
    public static final String ACTION_ROAD_HELP = "road_help";
    /**
     * Static, so one value is shared by every instance of this screen; saveRequest copies it into
     * each ServiceRequest's RequestStatus field.
     */
    public static String reqStatus = "Ready";
    /**
     * Overwritten by onMarkerClick with the tapped marker's title. saveRequest stores it as
     * SPPhone, and sendNotification targets installations whose UserID equals it.
     */
    String SPPhone = "000000000";
    LocationManager locationManager;
    boolean isGPSEnabled = false;
    GoogleMap supportMap;
    /**
     * Read once from GPSTracker in onCreate and never refreshed. This position is used for the
     * camera, the circle, the Places search, distances and the saved request.
     */
    double latitude, longitude;
    Button book, call;
    Geocoder geocoder;
    String SPmarkerName;
    String spAddress, spname;
    TextView name, adr;
    GPSTracker gps;
    String ratings;
    Toolbar toolbar;
    /**
     * Reassigned for every place in showProviders. Each iteration copies it into a final local
     * before the asynchronous count and save, so each callback saves its own place's object.
     */
    ParseObject parseObject;
    /**
     * Kilometres from the user to the last tapped marker; set in onMarkerClick and formatted in
     * MarkerEnd.
     */
    float distance;
    private CameraPosition cameraPosition;
    /**
     * A single field reused by every query. Each query shows a new dialog, and its callback
     * dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private List<ParseObject> driver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sp);
        setUpToolBar();
        geocoder = new Geocoder(this, Locale.getDefault());

        getActionBar();
        // The map fragment from the layout; every later map call goes through supportMap.
        supportMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        supportMap.setBuildingsEnabled(true);
        supportMap.setIndoorEnabled(true);

        // If neither fine nor coarse location is granted, onCreate returns here. The location
        // layer, the marker listener, the GPS read and start are then all skipped, leaving only a
        // bare map.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        supportMap.setMyLocationEnabled(true);
        supportMap.setTrafficEnabled(true);
        supportMap.getUiSettings().setZoomControlsEnabled(true);

        supportMap.setOnMarkerClickListener(this);

        // The position is taken once at creation, so moving afterwards does not change the search
        // centre or the distances.
        gps = new GPSTracker(this);
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();

        // start can throw JSONException only through showProviders; it is printed here and the
        // screen stays open with whatever was drawn.
        try {
            start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar and shows the back icon as its home indicator.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow behaves like the system back button and returns to the previous
                // screen.
                onBackPressed();
            }
        });
    }

    // Shows providers for the intent's action; unknown actions check the user's pending request instead.
    private void start() throws JSONException {
        if (!ACTION_TRAFFIC.equals(getIntent().getAction())) {
            // Provider actions zoom to 13, a street-level view of the 5 km circle. The traffic
            // action uses zoom 10, a wider view for the traffic layer enabled in onCreate.
            cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(13).build();
        } else {
            cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(10).build();
        }


        supportMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        LatLng ll = new LatLng(latitude, longitude);
        // The 5000 m radius matches the radius given to the Places search. 0x550000FF is blue with
        // a partly transparent alpha, so the map still shows through.
        supportMap.addCircle(new CircleOptions().center(ll).radius(5000).strokeWidth(0f).fillColor(0x550000FF));

        // Each branch pairs a service-type label, used in Parse rows and the server post, with a
        // Places type tag. For example, ACTION_HOSPITALS leads to
        // showProviders("Hospital_Services_Provider", "hospital").
        if (ACTION_PARKING_LOTS.equals(getIntent().getAction())) {
            showProviders("car_parking_provider", "parking");

        } else if (ACTION_HOSPITALS.equals(getIntent().getAction())) {
            showProviders("Hospital_Services_Provider", "hospital");

        } else if (ACTION_SOS.equals(getIntent().getAction())) {
            showProviders("police", "police");

        } else if (ACTION_AGENT.equals(getIntent().getAction())) {
            showProviders("financial_advisory_provider", "accounting");

        } else if (CAR_REPAIR.equals(getIntent().getAction())) {
            showProviders("Car_repair_service", "car_repair");

        } else if (ACTION_SOCIAL_HELP.equals(getIntent().getAction())) {
            showProviders("Social_help_service", "social_help");

        } else if (!ACTION_TRAFFIC.equals(getIntent().getAction())) {
            if (ACTION_GAS_STATION.equals(getIntent().getAction())) {
                showProviders("gas_station_provider", "gas_station");
            } else if (ACTION_PATROL_STATION.equals(getIntent().getAction())) {
                showProviders("gas_station_provider", "patrol_station");
            } else if (ROAD_ASSISTANCE.equals(getIntent().getAction())) {
                showProviders("car_dealer_provider", "car_dealer");
            } else if (ACTION_POLICE_STATION.equals(getIntent().getAction())) {
                showProviders("police", "police");
            } else {
                checkRequest();
            }
        }
    }

    /**
     * Non-cancelable dialog for a request still waiting on the provider. "Waiting" leaves the
     * request untouched and closes the screen. "Cancel Request" marks it Canceled and closes the
     * screen from the save callback, whether or not the save succeeded.
     */
    public void alertWaiting(final ParseObject object) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have already sent request and waiting for response")
                .setCancelable(false)
                .setPositiveButton("Waiting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel Request", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        object.put("Status", "Canceled");
                        object.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                finish();
                            }
                        });
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    void checkRequest() {
        // The user id saved in preferences, or an empty string if none is stored, is the key for
        // the pending-request lookup.
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String Userid = sharedpreferences.getString("UserID", "");
        Log.e("SlectSp", "------userId:- " + Userid);
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ServiceRequest");
        // Matches the Status and UserID values saveRequest writes, so a request sent earlier from
        // this screen is found here.
        query.whereEqualTo("Status", "InProgress");
        query.whereEqualTo("UserID", (Userid));
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> requests, ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    // Because of the break below, only the first returned request is examined.
                    // "Accepted" opens HelpResponse and "Waiting" opens alertWaiting. Any other
                    // response does nothing, and no providers are shown.
                    if (requests.size() != 0) {
                        for (final ParseObject thisObj : requests) {
                            final String SPResponse = (String) thisObj.get("SPResponse");
                            if (SPResponse.equals("Accepted")) {
                                Intent intent = new Intent(getApplicationContext(), HelpResponse.class);
                                startActivity(intent);
                                finish();
                            } else if (SPResponse.equals("Waiting")) {
                                alertWaiting(thisObj);
                            }
                            break;
                        }
                    } else {
                        // Providers are listed only when the user has no in-progress request. If
                        // the query fails, the dialog is dismissed and nothing else happens.
                        addSP();
                    }
                }
            }
        });
    }

    /**
     * Loads every ServiceProvider, newest first, and adds a marker for each one whose JobStatus is
     * set and not "Busy" (the places showProviders saves have none). The marker title is the provider's Phone, which onMarkerClick later shows as the
     * name.
     */
    void addSP() {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ServiceProvider");
        query.addDescendingOrder("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> providers, ParseException e) {
                progressDialog.dismiss();
                if (e == null && providers.size() > 0) {
                    for (ParseObject thisObj : providers) {
                        Object jobStatus = thisObj.get("JobStatus");
                        if (jobStatus != null && !jobStatus.toString().equals("Busy")) {
                            // Coordinates are stored as strings (showProviders writes them with ""
                            // + double), so they are parsed back to doubles here.
                            double lat = Double.parseDouble((String) thisObj.get("Latitude"));
                            double lng = Double.parseDouble((String) thisObj.get("Longitude"));
                            MarkerOptions options = new MarkerOptions()
                                    .position(new LatLng(lat, lng))
                                    .title((String) thisObj.get("Phone"))
                                    .icon(BitmapDescriptorFactory.fromResource((R.drawable.searchmark)));

                            supportMap.addMarker(options);
                        }
                    }
                } else if (e != null) {
                    // Only a failure shows a toast; an empty result without an error leaves the
                    // map without provider markers.
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    void getSpRating() {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ServiceProvider");
        query.whereEqualTo("Phone", SPPhone);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> providers, ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    for (ParseObject thisObj : providers) {
                        ratings = (String) thisObj.get("Rating");
                        alertMessage("");
                    }
                }
            }
        });
    }

    /**
     * Builds the confirm dialog from spname and spAddress, which MarkerEnd fills just before
     * calling it.
     */
    public void alertMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_dialog, null);
        adr = dialoglayout.findViewById(R.id.txtaddress);
        name = dialoglayout.findViewById(R.id.txt_name);
        adr.setText(spAddress);
        name.setText(spname);

        RatingBar ratingBar = dialoglayout.findViewById(R.id.customerRating);
        // Rating is stored as a string of whole stars. If it cannot be parsed, the bar keeps its
        // default rating.
        try {
            ratingBar.setRating(Integer.parseInt(ratings));
        } catch (Exception e) {
        }
        LayerDrawable stars = (LayerDrawable) ratingBar
                .getProgressDrawable();
        // Layer 2 of a RatingBar's progress LayerDrawable holds the filled stars, so only those
        // are tinted yellow.
        stars.getDrawable(2).setColorFilter(Color.YELLOW,
                PorterDuff.Mode.SRC_ATOP);
        builder.setView(dialoglayout);
        builder.setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "Yes" starts the request flow; "Cancel" only closes the dialog, and the
                        // user can tap another marker.
                        saveRequest();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Message dialog that cannot be dismissed without pressing OK, which closes this screen.
     */
    public void alert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    void saveRequest() {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Missing preference values fall back to empty strings, so the request is saved even for a
        // user with no stored profile.
        String userId = sharedpreferences.getString("UserID", "");
        String username = sharedpreferences.getString("Username", "");
        String mobile = sharedpreferences.getString("Usermobile", "");
        String useremail = sharedpreferences.getString("UserEmail", "");

        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseObject object = new ParseObject("ServiceRequest");
        object.put("UserID", "" + userId);
        object.put("Username", "" + username);
        object.put("Usermobile", "" + mobile);
        object.put("Useremail", "" + useremail);
        object.put("SPPhone", SPPhone);
        // These two values are exactly what checkRequest searches for and branches on, so
        // reopening the screen without a known action shows the waiting dialog for this request.
        object.put("Status", "InProgress");
        object.put("UserLatitude", latitude);
        object.put("UserLongitude", longitude);
        // Taken from the static reqStatus.
        object.put("RequestStatus", reqStatus);
        object.put("SPResponse", "Waiting");

        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    // The push is sent only after the request row is saved. On failure the error
                    // is shown and the user stays on the map.
                    sendNotification();
                } else {
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    void sendNotification() {
        JSONObject object = null;
        try {
            object = new JSONObject("{\"alert\":\"" + "Trbtb" + "rT" + "\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ParseQuery<ParseInstallation> pushQuery = ParseInstallation.getQuery();
        // Only installations whose UserID equals the chosen provider's phone are selected.
        pushQuery.whereEqualTo("UserID", SPPhone);
// Send push notification to query
        ParsePush push = new ParsePush();
        push.setChannel("SP");
        push.setData(object);
        push.setQuery(pushQuery); // Set our Installation query
        push.setMessage("You have a new request for road side help");
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(ParseException e) {
                // Shown whatever the send result is, so the success dialog appears and its OK
                // closes the screen even if the push failed.
                alert("Congratulations! Your request sent succefully you will recieve response Soon");
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker title serves as both the displayed name and the phone. For markers from addSP
        // the title is the provider's Phone. For markers from showProviders it is the place name,
        // which then becomes SPPhone.
        SPmarkerName = marker.getTitle();
        SPPhone = marker.getTitle();
        Log.e("SelectSP", "----- SPmarkerName:- " + SPmarkerName);
        LatLng latLng = new LatLng(marker.getPosition().latitude,
                marker.getPosition().longitude);
        // Computed now, while the marker position is at hand, and read later by MarkerEnd on the
        // UI thread.
        distance = getDistance(marker.getPosition().latitude, marker.getPosition().longitude);
        // Reverse geocoding can block, so it runs on an AsyncTask instead of the main thread.
        new MarkerEnd().execute(latLng);
        // Returning false keeps the map's default marker-tap behaviour, which centres the camera
        // and opens the info window.
        return false;
    }

    private float getDistance(double lat, double lng) {
        Location locationA = new Location("point A");
        locationA.setLatitude(latitude);
        locationA.setLongitude(longitude);
        Location locationB = new Location("point B");
        locationB.setLatitude(lat);
        locationB.setLongitude(lng);
        // distanceTo returns metres, so dividing by 1000 gives kilometres; for example, 2500 m
        // becomes 2.5.
        return locationA.distanceTo(locationB) / 1000;
    }

    /**
     * Reverse-geocodes the tapped position in the background, then builds spAddress and opens the
     * confirm dialog on the UI thread.
     */
    private class MarkerEnd extends AsyncTask<LatLng, Void, List<Address>> {
        @Override
        protected List<Address> doInBackground(LatLng... params) {
            List<Address> addresses = null;
            try {
                // At most one address is requested. An IOException leaves the list null, and
                // onPostExecute then skips the dialog altogether.
                addresses = geocoder.getFromLocation(
                        params[0].latitude, params[0].longitude, 1);
                Log.e("SelectSp", "-----" + addresses);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("SelectSp", "-------exception" + e);
            }
            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            super.onPostExecute(addresses);
            if (addresses != null) {

                if (addresses.size() > 0) {
                    try {
                        Log.e("tag", "result_______" + addresses);
                        // The first address line becomes the address, and the stored marker title
                        // becomes the displayed name.
                        String address = addresses.get(0).getAddressLine(0);
                        spname = SPmarkerName;
                        spAddress = address;
                    } catch (Exception e) {

                    }
                }

                // Always exactly two decimals in the device locale; for example, 2.5 km is shown
                // as "2.50" in an English locale.
                NumberFormat nF = NumberFormat.getNumberInstance();
                nF.setMinimumFractionDigits(2);
                nF.setMaximumFractionDigits(2);
                String realdistance = nF.format(distance);

                // When no address came back, spAddress keeps whatever an earlier tap left there,
                // and only the distance line is added.
                if (addresses.size() > 0) {
                    spAddress = spAddress + "\n" + addresses.get(0).getFeatureName();
                }
                // The distance line is always appended, so the dialog always states how far the
                // provider is.
                spAddress = spAddress + "\n" + "(" + realdistance + " KM from your location)";
                alertMessage("");
            }
        }
    }


    /**
     * Any options menu item opens RoadSideAssistance and closes this screen. The toolbar's back arrow is
     * handled by its own listener instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(getApplicationContext(), RoadSideAssistance.class));
        finish();
        return true;
    }

    private void showProviders(final String serviceType, final String tag) throws JSONException {

        LatLng[] latLng = GeoUtils.boundingBox(latitude, longitude, 5);
        LatLng low = latLng[0];
        LatLng hi = latLng[1];

        // Collects one entry per place delivered to onPlacesSuccess; onPlacesFinished then posts
        // the whole collection in a single request.
        final JSONArray jsonMenuArray = new JSONArray();
        NRPlaces nrPlaces = new NRPlaces.Builder()
                .listener(new PlacesListener() {
                    @Override
                    public void onPlacesSuccess(final List<Place> places) {
                        for (final Place place : places) {
                            // A ServiceProvider object is saved for each place found that has none
                            // yet with the same service type, name and position.
                            parseObject = new ParseObject("ServiceProvider");

                            try {
                                final MarkerOptions markerOptions = new MarkerOptions()
                                        .position(new LatLng(place.getLatitude(), place.getLongitude()))
                                        .title(place.getName());

                                // Markers are added through the main looper's Handler, so the map
                                // is changed only on the UI thread whichever thread delivers the
                                // places.
                                Handler uiHandler = new Handler(Looper.getMainLooper());
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        supportMap.addMarker(markerOptions);
                                    }
                                });

                                parseObject.put("ServiceType", serviceType);
                                ParseGeoPoint parseGeoPoint = new ParseGeoPoint();
                                parseObject.put("placeName", place.getName());
                                parseGeoPoint.setLatitude(place.getLatitude());
                                parseGeoPoint.setLongitude(place.getLongitude());
                                parseObject.put("location", parseGeoPoint);
                                parseObject.put("Latitude", "" + place.getLatitude());
                                parseObject.put("Longitude", "" + place.getLongitude());
                                // The field is overwritten on the next iteration before the count
                                // callback runs, so this final local keeps the object for this
                                // place.
                                final ParseObject row = parseObject;
                                ParseQuery<ParseObject> saved = ParseQuery.getQuery("ServiceProvider");
                                // A place counts as already saved when service type, name and both
                                // coordinate strings all match. Coordinates are compared in the
                                // same "" + double form they are stored in.
                                saved.whereEqualTo("ServiceType", serviceType).whereEqualTo("placeName", place.getName())
                                        .whereEqualTo("Latitude", "" + place.getLatitude()).whereEqualTo("Longitude", "" + place.getLongitude());
                                saved.countInBackground(new CountCallback() {
                                    @Override
                                    public void done(int count, ParseException e) {
                                        if (e == null && count == 0) row.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {
                                                if (e == null) {
                                                    Log.i("Name", place.getName());
                                                } else {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });

                                // Each entry carries lat, lng, name and vicinity; this array is
                                // the map_data sent to the server.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("lat", place.getLatitude());
                                jsonObject.put("lng", place.getLongitude());
                                jsonObject.put("name", place.getName());
                                jsonObject.put("vicinity", place.getVicinity());
                                jsonMenuArray.put(jsonObject);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPlacesFinished() {
                        // Runs after the search completes, so the server receives every place
                        // gathered by onPlacesSuccess in one post.
                        sentDataToServer(serviceType, jsonMenuArray);
                        Log.e("mapData: ", jsonMenuArray.toString());
                    }

                    @Override
                    public void onPlacesFailure(PlacesException e) {

                    }

                    @Override
                    public void onPlacesStart() {
                    }

                })
                .key(getResources().getString(R.string.google_api_key))
                .latlng(latitude, longitude)
                .radius(5000)
                .type(tag)
                .build();
        nrPlaces.execute();
    }

    private void sentDataToServer(String service_type, JSONArray map_data) {

        final AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Content-Type", "application/json");
        // The request body has the form {"service_type": label, "map_data": [places]}.
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        Log.d("aj12", "registerCall: ");

        try {
            jsonObject.put("service_type", service_type);
            jsonObject.put("map_data", map_data);

            // If building the body fails, the exception is printed and stringEntity stays null;
            // the post below is still made.
            stringEntity = new StringEntity(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpClient.post(SelectSP.this, Utils.url("https://api.example/MobileServiceProviderAll"), stringEntity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("aj12", "onSuccess: " + response);
                try {
                    Log.d("aj12", "onSuccess: error=> " + response.getString("errorcode"));
                    // The server reports problems through "errorcode". A value of "1" shows
                    // "errorstatus" in a toast, and any other value is only logged. A missing
                    // field throws JSONException, which is printed.
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(SelectSP.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Map Loaded: ", "Success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                // An HTTP failure is only logged; the user sees no message.
                Log.e("Map Loaded: ", "Fail");
                Log.d("aj12", "onFailure: " + response);
            }
        });
    }
}
