// Stand-in for Google Maps' BitmapDescriptorFactory (Google Play services can't be had here): the
// icon only keeps its resource id, as nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works without map initialization here, unlike Google Maps.
        return new BitmapDescriptor(resourceId);
    }
}
