/*
 * Robolectric tests of the two map screens in both of their sources. In phone mode a marker comes
 * from the last GPS fix or from the stored LongLat path. In device mode the markers come from the
 * device's trips of today, loaded in the background. gpsFix, deviceMode and markers set up those
 * sources and turn the map's markers into comparable text.
 */
package alvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Phone mode: the GPS fix (and LongLat rows); device mode: DEV001's trips of today (stubs/tracking). */
public class MapsTest extends UsageBase
{
    static void gpsFix(double lat, double lng)
    {
        // Only the last known GPS location is set, so the screen reads a fix without any location
        // updates being sent.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static List<String> markers(GoogleMap map)
    {
        List<String> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // Each marker becomes lat,lng so that whole marker lists compare as strings.
            markers.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return markers;
    }

    static void deviceMode()
    {
        // use_device together with DeviceId switches both screens from the phone's fix to the
        // device's recorded trips.
        prefs().edit().putBoolean("use_device", true).putString("DeviceId", "DEV001").commit();
    }

    @Test
    public void currentLocationMarksTheFixOrTheDevicesLastTrip() throws Exception
    {
        phone();
        gpsFix(-33.87, 151.21);
        GoogleMap map = start(CurrentLocation.class).supportMap;
        assertEquals("[-33.87,151.21]", markers(map).toString());
        assertEquals("Current Location", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-33.87, 151.21), map.getCameraPosition().target);

        deviceMode();
        final GoogleMap device = start(CurrentLocation.class).supportMap;
        // Device points load in the background, so the test polls until the first marker appears.
        assertTrue(waitFor(10, () -> !device.getMarkers().isEmpty()));
        assertEquals("[-33.8724,151.2064, -33.8685,151.21195, -33.8646,151.2175, -33.8607,151.22305, -33.8763,151.20085]",
                markers(device).toString());
        // The southwest corner takes the lowest latitude among the five markers, -33.8763, so the
        // bounds cover all of them.
        assertEquals(-33.8763, device.getCameraBounds().southwest.latitude, 1e-9);
    }

    @Test
    public void distanceMapMarksTheStoredPathOrAllOfTheDevicesPointsOfToday() throws Exception
    {
        phone();
        gpsFix(-33.8601, 151.21);
        // path stores these two points in LongLat, and the markers come out in that stored order.
        path(-33.8646, 151.21, -33.8601, 151.21);
        GoogleMap map = start(DistanceMap.class).supportMap;
        assertEquals("[-33.8646,151.21, -33.8601,151.21]", markers(map).toString());
        assertEquals(new LatLng(-33.8601, 151.21), map.getCameraPosition().target);

        deviceMode();
        final GoogleMap device = start(DistanceMap.class).supportMap;
        assertTrue(waitFor(10, () -> !device.getMarkers().isEmpty()));
        // 13 markers here, against five on CurrentLocation for the same device. The last one,
        // -33.8763,151.20085, is also CurrentLocation's last marker.
        assertEquals(13, device.getMarkers().size());
        assertEquals("-33.87,151.21", markers(device).get(0));
        assertEquals("-33.8763,151.20085", markers(device).get(12));
    }
}
