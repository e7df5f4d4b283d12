/*
 * A Robolectric shadow for Geocoder's synchronous lookups that answers from the static places list
 * a test fills and clears. Tests turn it on with Config(shadows = HostGeocoder.class).
 */
package com.dev.myinteligentcar.accidenthistory;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoding service in the tests (Robolectric's own shadow answers only the
 * asynchronous name lookup, and only on the Geocoder a test holds): it knows the places a test
 * gives it, found by position or by a name in the query.
 */
@Implements(Geocoder.class)
public class HostGeocoder
{
    /**
     * Shared by every Geocoder instance and every test, so a test must clear it afterwards or the
     * next test sees its places.
     */
    static final List<Address> places = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
    {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            // A place matches when both coordinates are within 0.001 degrees, e.g. a fix at
            // -33.8154, 151.1026 finds Ryde at -33.815, 151.103.
            if (Math.abs(place.getLatitude() - latitude) < 0.001 && Math.abs(place.getLongitude() - longitude) < 0.001) {
                found.add(place);
            }
        }
        // Capped at maxResults; no match gives an empty list, never null.
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults)
    {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            // Matches when the query contains the feature name, ignoring case: "near town hall"
            // finds "Town Hall", and every place whose name appears is returned, in list order.
            if (locationName.toLowerCase().contains(place.getFeatureName().toLowerCase())) {
                found.add(place);
            }
        }
        return found.subList(0, Math.min(maxResults, found.size()));
    }
}
