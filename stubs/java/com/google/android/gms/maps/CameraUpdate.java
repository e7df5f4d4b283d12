// Stand-in for Google Maps' CameraUpdate (Google Play services can't run here): the camera move
// that GoogleMap.animateCamera applies to its kept camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** The new position, or null for a bounds update. */
    final CameraPosition position;
    /** The bounds to show, or null for a position update. */
    final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
