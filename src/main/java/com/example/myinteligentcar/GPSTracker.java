/*
 * Takes one position reading in the constructor and exposes it through getters. It never registers
 * for updates, so a fresh reading needs a new instance. GPS is tried first, and the network
 * provider only when GPS gave nothing.
 */
package com.example.myinteligentcar;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position from LocationManager: the GPS fix, else the network one. Latitude and
 * longitude are 0 when there is no fix (or no location permission).
 */
public class GPSTracker {
    boolean canGetLocation = false;
    double latitude = 0;
    double longitude = 0;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Set from the provider flags alone, so it can be true while latitude and longitude stay 0
        // because neither provider has a cached fix.
        canGetLocation = gpsEnabled || networkEnabled;
        try {
            Location location = null;
            if (gpsEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Falls back to the network provider when GPS is off or has no cached location.
            if (location == null && networkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the coordinates then keep their 0
            // defaults.
            e.printStackTrace();
        }
    }

    /** True when the GPS or the network provider is enabled. */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
