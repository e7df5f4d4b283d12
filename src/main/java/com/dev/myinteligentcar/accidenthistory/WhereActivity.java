/*
 * Lets the user record where an accident happened as four text fields (address, suburb, postcode,
 * state), which Done writes to the shared accident preferences. A MAP tab offers a place search
 * and a device-location button; both move a marker and fill the fields from a geocoder match. A
 * TEXT tab shows the fields for manual editing. Once the map is ready, GPS updates start. The
 * first fix either marks the device position and reverse-geocodes it or, when an address or suburb
 * is already stored, geocodes that stored text and refills the fields from preferences; then
 * updates stop.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.GPSTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class WhereActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.whereDone)
    TextView whereDone;

    @BindView(R.id.mainTabs)
    TabLayout mainTabs;

    @BindView(R.id.autoCompleteSearch)
    EditText autoCompleteSearch;

    @BindView(R.id.locationNameView)
    TextView locationNameView;

    @BindView(R.id.getMyLocation)
    FloatingActionButton getMyLocation;

    @BindView(R.id.locationTextView)
    ScrollView locationTextView;

    @BindView(R.id.address)
    EditText addressText;

    @BindView(R.id.postalCode)
    EditText postalCodeText;

    @BindView(R.id.suburb)
    EditText suburbText;

    @BindView(R.id.state)
    EditText stateText;

    /**
     * Stays null until onMapReady assigns it. Location updates start only then, and a tap on the
     * location button before it does nothing; the search uses it directly.
     */
    GoogleMap map;
    View mapView;

    /**
     * The minimum gap between updates in milliseconds and the minimum movement in metres, as
     * passed to requestLocationUpdates.
     */
    private static final long MIN_TIME = 400;
    private static final float MIN_DISTANCE = 1000;

    /**
     * Set near the end of onCreate; onMapReady and onDestroy call it.
     */
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where);
        ButterKnife.bind(this);

        setUpToolBar();
        // Only a prompt: the screen goes on loading whether or not location is on.
        checkLocationEnable();
        initializeTabs();

        // The layout must hold a SupportMapFragment with this id, since the cast and getMapAsync
        // depend on it.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        mapView = supportMapFragment.getView();
        supportMapFragment.getMapAsync(this);

        MapsInitializer.initialize(getApplicationContext());

        autoCompleteSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a lookup; returning true consumes it,
                // and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    closeKeyboard();
                    return true;
                }
                return false;
            }
        });

        getMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map == null) {
                    return;
                }

                // A new tracker is made on each tap; the map changes only when canGetLocation
                // reports true, and otherwise a toast asks for GPS.
                GPSTracker gpsTracker = new GPSTracker(WhereActivity.this);
                if (gpsTracker.canGetLocation()) {
                    // Clearing first keeps a single marker on the map; its title is whatever the
                    // search box holds.
                    map.clear();
                    double latitude = gpsTracker.getLatitude();
                    double longitude = gpsTracker.getLongitude();
                    LatLng myLocation = new LatLng(latitude, longitude);
                    map.addMarker(new MarkerOptions().position(myLocation).title(autoCompleteSearch.getText().toString().trim()));
                    // Zoom level 16, the same level used by every camera move in this class.
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(myLocation, 16);
                    map.animateCamera(center);
                    // Fills the form fields from the geocoded device position.
                    getNameFromLatLong(latitude, longitude);
                } else {
                    Toast.makeText(WhereActivity.this, "Please enable gps ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        whereDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocationData();
            }
        });

    }

    /**
     * Saves all four fields before validating, so blanks are stored too; then it either leaves the
     * screen or lists what is missing.
     */
    private void saveLocationData() {
        String address = addressText.getText().toString().trim();
        String suburb = suburbText.getText().toString().trim();
        String postCode = postalCodeText.getText().toString().trim();
        String state = stateText.getText().toString().trim();


        AccidentPreferenceUtils.saveToPreferences(this, "accidentAddress", address);
        AccidentPreferenceUtils.saveToPreferences(this, "accidentSuburb", suburb);
        AccidentPreferenceUtils.saveToPreferences(this, "accidentPostCode", postCode);
        AccidentPreferenceUtils.saveToPreferences(this, "accidentState", state);

        // Each blank field adds its name plus a comma, and every one after the first is prefixed
        // by a newline. With address and state blank the text is "address,\nstate,"; dropping the
        // last character and trimming gives "address,\nstate". With only suburb blank, "\nsuburb,"
        // becomes "suburb", because the trim removes the leading newline.
        StringBuilder stringBuilder = new StringBuilder();
        if (address.equals("")) {
            stringBuilder.append("address,");
        }
        if (suburb.equals("")) {
            stringBuilder.append("\nsuburb,");
        }
        if (postCode.equals("")) {
            stringBuilder.append("\npostCode,");
        }
        if (state.equals("")) {
            stringBuilder.append("\nstate,");
        }
        // An empty builder means every field was filled.
        if (stringBuilder.toString().equals("")) {
            onBackPressed();
        } else {
            // Reached only with a non-empty builder, so cutting the last character always removes
            // a trailing comma.
            openValidationDialog(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1).trim());
        }


    }

    private void openValidationDialog(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_validation, null);
        dialogBuilder.setView(dialogView);
        // Final so that the OK handler can dismiss this same dialog.
        final AlertDialog mDialog = dialogBuilder.create();
        TextView messageBody = dialogView.findViewById(R.id.dialogValidationMessage);
        Button okButton = dialogView.findViewById(R.id.validationOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        messageBody.setText(message);
        mDialog.show();

    }

    private void closeKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);

            // With no focused view getCurrentFocus gives null; the resulting exception is caught
            // and ignored, so the call then does nothing.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void checkLocationEnable() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Checks the network provider, while onMapReady requests updates from GPS.
        if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("Location is turned off. Turn on the location for this application to work properly");
            // The dialog has only this button; closing it any other way leaves the screen as it
            // is.
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent settingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(settingsIntent);
                }
            });
            builder.show();

        }
    }

    /**
     * Asks the geocoder for at most one address; an I/O failure is treated like no match and shows
     * a toast.
     */
    private void getNameFromLatLong(double latitude, double longitude) {

        Geocoder gcd = new Geocoder(this);
        List<Address> addresses;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            addresses = null;
        }
        // The match's sub-locality, postal code, sub-admin area and admin area go to the name and
        // address views, postcode, suburb and state respectively.
        if (addresses != null && !addresses.isEmpty()) {
            Address address = addresses.get(0);
            String areaName = address.getSubLocality();
            String postalCode = address.getPostalCode();
            String subAdministrator = address.getSubAdminArea();
            String adminArea = address.getAdminArea();
            // Without a sub-locality only the name view gets a prompt; the address field and
            // search box keep their text.
            if (areaName != null) {
                locationNameView.setText(areaName);
                addressText.setText(areaName);
                autoCompleteSearch.setText(areaName);
            } else {
                locationNameView.setText("Please enter valid area");
            }
            // The other fields change only where the match has a value, so earlier text stays
            // wherever the match has none.
            if (postalCode != null) {
                postalCodeText.setText(postalCode);
            }
            if (subAdministrator != null) {
                suburbText.setText(subAdministrator);
            }
            if (adminArea != null) {
                stateText.setText(adminArea);
            }
        } else {
            Toast.makeText(this, "Cannot find location details now please enter manually or try again later", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A blank query does nothing. A match moves the single marker there and rebuilds the fields;
     * the address field and name view take the typed query, not a geocoded street.
     */
    private void performSearch() {
        String locationSearch = autoCompleteSearch.getText().toString().trim();
        if (!locationSearch.equals("")) {

            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocationName(locationSearch, 1);
            } catch (IOException e) {
                e.printStackTrace();
                addresses = null;
            }
            if (addresses != null && !addresses.isEmpty()) {
                map.clear();
                Address address = addresses.get(0);
                LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                map.addMarker(new MarkerOptions().position(latLng).title(autoCompleteSearch.getText().toString().trim()));
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                map.animateCamera(center);
                // Postcode, suburb and state come from the match's postal code, sub-admin area and
                // admin area.
                String postalCode = address.getPostalCode();
                String subAdministrator = address.getSubAdminArea();
                String adminArea = address.getAdminArea();

                // Clearing first leaves blank any field the match gives null, rather than keeping
                // values from an earlier search.
                locationNameView.setText("");
                addressText.setText("");
                postalCodeText.setText("");
                suburbText.setText("");
                stateText.setText("");

                if (locationSearch != null) {
                    locationNameView.setText(locationSearch);
                    addressText.setText(locationSearch);
                } else {
                    locationNameView.setText("Please enter valid area");
                }
                if (postalCode != null) {
                    postalCodeText.setText(postalCode);
                }
                if (subAdministrator != null) {
                    suburbText.setText(subAdministrator);
                }
                if (adminArea != null) {
                    stateText.setText(adminArea);
                }
            } else {
                Toast.makeText(this, "Cannot find location details now please enter manually or try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initializeTabs() {
        // MAP starts selected, but the listener is attached afterwards, so that first selection
        // does not call setCurrentTabViews and the initial visibility comes from the layout.
        mainTabs.addTab(mainTabs.newTab().setText("MAP"), true);
        mainTabs.addTab(mainTabs.newTab().setText("TEXT"));
        mainTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabViews(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Position 0 is MAP and 1 is TEXT, following the order in which the tabs were added. INVISIBLE
     * keeps the hidden view's space, while GONE removes it. Any other position changes nothing.
     */
    private void setCurrentTabViews(int tabPosition) {
        switch (tabPosition) {
            case 0:
                locationTextView.setVisibility(View.INVISIBLE);
                locationNameView.setVisibility(View.VISIBLE);
                getMyLocation.setVisibility(View.VISIBLE);
                autoCompleteSearch.setVisibility(View.VISIBLE);
                break;
            case 1:
                locationTextView.setVisibility(View.VISIBLE);
                locationNameView.setVisibility(View.GONE);
                getMyLocation.setVisibility(View.INVISIBLE);
                autoCompleteSearch.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Updates start only once map is set, so onLocationChanged can draw on it.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
    }

    /** A screen left before any fix still holds the listener: it goes with the screen. */
    @Override
    protected void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }


    @Override
    public void onLocationChanged(Location location) {
        // Joins address and suburb with a space; with both blank this gives " ", which trims to
        // empty and selects the device-position branch.
        String locationName = AccidentPreferenceUtils.readFromPreferences(this, "accidentAddress", "")
                + " " + AccidentPreferenceUtils.readFromPreferences(this, "accidentSuburb", "");


        if (locationName.trim().equals("")) {
            // No stored place: marks the fix itself and fills the fields by reverse geocoding it.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 16);
            map.addMarker(new MarkerOptions().position(latLng).title(autoCompleteSearch.getText().toString().trim()));
            map.animateCamera(center);
            // Because both branches remove updates, only the first fix handled drives the map, and
            // MIN_TIME and MIN_DISTANCE matter only until then.
            locationManager.removeUpdates(this);
            getNameFromLatLong(location.getLatitude(), location.getLongitude());
        } else {
            // Geocodes the stored text; getLatLongFromName also clears the map and refills the
            // fields, so the marker below is the only one.
            LatLng cameraTarget = getLatLongFromName(locationName);
            if (cameraTarget != null) {
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(cameraTarget, 16);
                map.addMarker(new MarkerOptions().position(cameraTarget).title(autoCompleteSearch.getText().toString().trim()));
                map.animateCamera(center);
            }
            locationManager.removeUpdates(this);

        }

    }

    /**
     * Clears the map and geocodes the name to its first match. The form fields are refilled from
     * the four stored preferences, not from the match, which supplies only the returned
     * coordinates (null when there is no match).
     */
    private LatLng getLatLongFromName(String name) {
        map.clear();
        Geocoder geocoder = new Geocoder(this);
        List<Address> addresses = null;

        try {
            // May throw an IOException
            addresses = geocoder.getFromLocationName(name, 1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // An I/O failure or no match gives null, and no marker is placed.
        Address location = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        // Reads back what saveLocationData last stored, empty by default, so the form shows the
        // saved values whether or not the geocoder matched.
        String address = AccidentPreferenceUtils.readFromPreferences(this, "accidentAddress", "");
        String postcode = AccidentPreferenceUtils.readFromPreferences(this, "accidentPostCode", "");
        String suburb = AccidentPreferenceUtils.readFromPreferences(this, "accidentSuburb", "");
        String state = AccidentPreferenceUtils.readFromPreferences(this, "accidentState", "");

        if (address != null) {
            locationNameView.setText(address);
            addressText.setText(address);
            autoCompleteSearch.setText(address);
        } else {
            locationNameView.setText("Please enter valid area");
        }
        if (postcode != null) {
            postalCodeText.setText(postcode);
        }
        if (suburb != null) {
            suburbText.setText(suburb);
        }
        if (state != null) {
            stateText.setText(state);
        }

        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());

    }

    /**
     * These connection callbacks have empty bodies, so nothing in this class reacts to them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Provider status changes are ignored; enabling or disabling GPS neither restarts nor stops
     * the requested updates here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
