/*
 * Robolectric tests of the accident location screen. The location manager shadow feeds in GPS
 * fixes, and HostGeocoder turns fixes and search text into addresses from two known places. The
 * tests check the map's markers, its camera and the address fields against those places. Before
 * each test, location permission is granted and the places are added; after it, they are cleared,
 * because HostGeocoder.places is static. Most tests reach the screen through the claim hub, so
 * that after Done, back() shows the stored result on the hub's row.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dev.myinteligentcar.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Where it happened, from the GPS fix, a search, or typed on the TEXT tab. */
@Config(shadows = HostGeocoder.class)
public class WhereActivityTest extends ClaimTest
{
    /**
     * The shadow of the app's location manager, used to push fixes, set last known locations,
     * switch providers off and count the listeners the screen registered.
     */
    private ShadowLocationManager gps;

    @Before
    public void placesAndFix()
    {
        // Granted before any screen starts, so the screen's location requests are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // The two places are far more than 0.001 degrees apart, so a fix at either one matches
        // exactly one place.
        HostGeocoder.places.add(place("Ryde", "2112", "City of Ryde", -33.815, 151.103));
        HostGeocoder.places.add(place("Town Hall", "2000", "City of Sydney", -33.873, 151.206));
    }

    @After
    public void forgetPlaces()
    {
        // The list is static; without this, places would pile up across tests.
        HostGeocoder.places.clear();
    }

    @Test
    public void whereFromGpsSearchAndTextTab()
    {
        hub("Car");
        WhereActivity where = open(R.id.whereLayoutClick, WhereActivity.class);
        // The first fix places one marker, centres the camera on it and fills the name, post code
        // and suburb from the matching place.
        gps.simulateLocation(fix(-33.815, 151.103));
        idle();
        GoogleMap map = where.map;
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-33.815, 151.103), map.getCameraPosition().target);
        assertEquals("Ryde", where.locationNameView.getText().toString());
        assertEquals("2112", where.postalCodeText.getText().toString());
        assertEquals("City of Ryde", where.suburbText.getText().toString());

        where.autoCompleteSearch.setText("Town Hall");
        where.autoCompleteSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search moves the marker to Town Hall and writes its name as the address.
        assertEquals(new LatLng(-33.873, 151.206), map.getMarkers().get(0).getPosition());
        assertEquals("Town Hall", where.addressText.getText().toString());

        // The location button uses the last known GPS location, so that is set first.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(-33.815, 151.103));
        where.getMyLocation.performClick();
        // Still one marker: the button moves it rather than adding a second.
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(-33.815, 151.103), map.getMarkers().get(0).getPosition());
        assertEquals("Ryde", where.addressText.getText().toString());

        where.mainTabs.getTabAt(1).select();
        // The TEXT tab shows the typed-address view and hides the location button.
        assertEquals(View.VISIBLE, where.locationTextView.getVisibility());
        assertEquals(View.INVISIBLE, where.getMyLocation.getVisibility());
        where.addressText.setText("3 Church St");
        where.whereDone.performClick();
        assertTrue(where.isFinishing());
        AccidentDetailActivity screen = back();
        assertEquals("3 Church St", screen.whereAddress.getText().toString());
        // After resuming, the hub shows the typed address with a complete status.
        assertEquals("status_complete", status(screen.whereStatus));
    }

    /** Missing fields are listed but kept; a reopened screen shows the saved place; no fix or match: a toast. */
    @Test
    public void whereRequiredFieldsSavedPlaceAndNoMatch()
    {
        hub("Car");
        WhereActivity where = open(R.id.whereLayoutClick, WhereActivity.class);
        where.whereDone.performClick();
        // With nothing filled in, all four fields are named in the order address, suburb, post
        // code, state.
        assertEquals("address,\nsuburb,\npostCode,\nstate", validation());
        where.addressText.setText("Town Hall");
        where.postalCodeText.setText("2000");
        where.whereDone.performClick();
        // The two typed fields drop out of the list; the screen stays open, yet the hub already
        // shows edited, so the partial answers were kept.
        assertEquals("suburb,\nstate", validation());
        assertFalse(where.isFinishing());
        assertEquals("status_edited", status(back().whereStatus));

        where = open(R.id.whereLayoutClick, WhereActivity.class);
        gps.simulateLocation(fix(-33.815, 151.103));
        idle();
        // On reopening, the saved address wins over the fix at Ryde: the marker is placed at Town
        // Hall.
        assertEquals(new LatLng(-33.873, 151.206), where.map.getMarkers().get(0).getPosition());
        assertEquals("Town Hall", where.addressText.getText().toString());
        assertEquals("2000", where.postalCodeText.getText().toString());

        where.autoCompleteSearch.setText("Nowhere Creek");
        where.autoCompleteSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No place's name appears in "Nowhere Creek", so the search finds nothing and a toast asks
        // for manual entry.
        assertEquals("Cannot find location details now please enter manually or try again later", ShadowToast.getTextOfLatestToast());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        where.getMyLocation.performClick();
        // With both providers off, the location button shows a toast instead of looking up a fix.
        assertEquals("Please enable gps ", ShadowToast.getTextOfLatestToast());
    }

    /** A saved place the geocoder cannot find: the saved fields come back, with no marker. */
    @Test
    public void savedPlaceWithoutMatch()
    {
        // No place name matches this saved address, and although the fix at Ryde would match, the
        // saved fields stay and no marker is placed.
        save("accidentAddress", "Nowhere Creek", "accidentPostCode", "2999");
        hub("Car");
        WhereActivity where = open(R.id.whereLayoutClick, WhereActivity.class);
        gps.simulateLocation(fix(-33.815, 151.103));
        idle();
        assertEquals("Nowhere Creek", where.addressText.getText().toString());
        assertEquals("2999", where.postalCodeText.getText().toString());
        assertTrue(where.map.getMarkers().isEmpty());
    }

    /** A tap before the map has loaded does nothing; the screen listens for fixes until it goes. */
    @Test
    public void locationBeforeTheMapAndAfterTheScreen()
    {
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(-33.815, 151.103));
        ActivityController<WhereActivity> controller = Robolectric.buildActivity(WhereActivity.class).create();
        // Tapped after create only, before the map exists; the tap must not throw.
        controller.get().getMyLocation.performClick();
        controller.start().resume().visible();
        idle();
        // Once the screen is visible it has one GPS listener, and after destroy it has none.
        assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        controller.pause().stop().destroy();
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    private static Address place(String area, String postCode, String suburb, double latitude, double longitude)
    {
        // The area is both the feature name, which HostGeocoder's name search matches, and the
        // sub-locality.
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(area);
        address.setSubLocality(area);
        address.setPostalCode(postCode);
        address.setSubAdminArea(suburb);
        address.setAdminArea("NSW");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private static Location fix(double latitude, double longitude)
    {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both clocks are stamped with the current time, as a real fix would be.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
