// Stand-in for Google Maps' BitmapDescriptor (Google Play services can't be had here): names the
// drawable resource a marker icon is made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
