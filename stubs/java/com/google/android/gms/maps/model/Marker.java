// Stand-in for Google Maps' Marker (Google Play services can't be had here): a marker the GoogleMap
// stand-in keeps; nothing is drawn.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    public Marker(LatLng position, String title, BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The icon given, or null for the default marker.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
