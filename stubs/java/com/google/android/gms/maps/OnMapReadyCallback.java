// Stand-in for Google Maps' OnMapReadyCallback (Google Play services can't run here): told of the
// GoogleMap stand-in by SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
