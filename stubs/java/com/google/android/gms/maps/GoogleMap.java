// Stand-in for Google Maps' GoogleMap (a renderer inside Google Play services, which can't run here):
// it draws nothing and keeps the markers, circles, camera, listener and flags it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    /**
     * Told when a marker is tapped; returning true means the tap was handled.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private LatLngBounds cameraBounds;
    private OnMarkerClickListener onMarkerClickListener;
    private boolean buildingsEnabled, indoorEnabled, myLocationEnabled, trafficEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getIcon());
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing here, while Google Maps returns the Circle it adds; the options object
     * itself is kept.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    /**
     * Removes every marker and circle.
     */
    public void clear() {
        markers.clear();
        circles.clear();
    }

    /**
     * Moves the camera at once. A bounds update centres on the bounds and keeps the zoom, as there
     * is no view size here to fit them in.
     */
    public void animateCamera(CameraUpdate update) {
        cameraBounds = update.bounds;
        cameraPosition = update.bounds != null
                ? new CameraPosition(update.bounds.getCenter(), cameraPosition.zoom) : update.position;
    }

    /**
     * The listener is only kept and never called in this stub, as there is nothing to tap.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    /**
     * Only records the flag; Google Maps throws SecurityException here when no location permission
     * is granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * The markers on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The bounds of the last camera update when it was a bounds update, else null.
     */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }
}
