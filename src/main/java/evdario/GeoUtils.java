/*
 * Stateless helper that builds a latitude/longitude box around a point.
 */
package evdario;

import com.google.android.gms.maps.model.LatLng;

/**
 * Map geometry helpers.
 */
public class GeoUtils {
    /** Mean radius of the Earth in kilometres. */
    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * The corners of the square reaching km kilometres north, south, east and west of the point:
     * [0] south-west, [1] north-east.
     */
    public static LatLng[] boundingBox(double lat, double lng, int km) {
        // Arc length over radius gives the angle: for km 10, 10/6371 rad is about 0.0899 degrees
        // of latitude.
        double dLat = Math.toDegrees(km / EARTH_RADIUS_KM);
        // A degree of longitude shrinks by cos(lat): at lat 60 the same 10 km spans about 0.1799
        // degrees. Near the poles cos approaches 0 and dLng grows without bound.
        double dLng = Math.toDegrees(km / (EARTH_RADIUS_KM * Math.cos(Math.toRadians(lat))));
        return new LatLng[]{new LatLng(lat - dLat, lng - dLng), new LatLng(lat + dLat, lng + dLng)};
    }
}
