/*
 * Tests ShareRide, the screen that lists nearby users who are sharing rides. Every test writes its
 * own rows to the server at a random place and sets a simulated GPS location there before starting
 * the screen. The tests wait for the asynchronous list to fill, then drive the destination dialog,
 * the Share button of the first row, and the menu. A row is listed only when that user is sharing,
 * is within 2 km and has the same vehicle type. Share sends a push that carries the destination,
 * and only when a destination is set.
 */
package lannodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareRideTest extends AppTest
{
    /** Degrees of latitude per km. */
    static final double KM = 1 / 111.2;

    /**
     * A UserID unique to this run, so rows from other runs never match it.
     */
    String me = "t7-" + UUID.randomUUID();
    // A place of its own for each run, so other runs' sharing users are not within 2 km.
    double lat = Math.random() * 100 - 50, lon = Math.random() * 300 - 150;

    /**
     * The screen reads the user's own card from these preferences: name, plate, model and vehicle
     * type.
     */
    @Before
    public void setUp() throws Exception
    {
        prefs().edit().putString("UserID", me).putString("CustomerName", "Me Driver").putString("CarPlate", "KA01")
                .putString("CarModel", "Swift").putString("VehicleType", "car").commit();
        // endingPoint is static, so it would carry one test's destination into the next;
        // shareNeedsADestination depends on starting with it empty.
        ShareRide.endingPoint = "";
    }

    /** The phone's GPS fix at the run's place. */
    ShareRide startHere()
    {
        // The location is set before the screen starts, so the screen has a position when it is
        // created.
        fixAt(lat, lon);
        return start(ShareRide.class);
    }

    /** The phone's GPS fix at the given place. */
    static void fixAt(double lat, double lon)
    {
        // Location is delivered only when the permission is granted and the GPS provider is
        // enabled, so both are set before the simulated location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The destination dialog: the text typed, then Save or Cancel. */
    static void setDestination(ShareRide ride, String text, int button)
    {
        ride.end.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // BUTTON_POSITIVE saves the typed text and BUTTON_NEGATIVE cancels; shareNeedsADestination
        // checks both.
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Share button of the first listed user. */
    static void share(ShareRide ride)
    {
        // A new view for row 0 is built from the adapter (no convertView), so the button can be
        // clicked without the list being laid out.
        ride.list.getAdapter().getView(0, null, ride.list).findViewById(R.id.btnShare).performClick();
    }

    /** A text of the first listed user's row. */
    static String row(ShareRide ride, int id)
    {
        return ((TextView) ride.list.getAdapter().getView(0, null, ride.list).findViewById(id)).getText().toString();
    }

    int listed(ShareRide ride)
    {
        // The adapter stays null until the query returns, and that case counts as zero rows.
        return ride.list.getAdapter() == null ? 0 : ride.list.getAdapter().getCount();
    }

    @Test
    public void showsOwnCardAndNearbySharingUsers() throws Exception
    {
        // Own row: rating 3 and not sharing, so the card shows this rating and the list leaves the
        // row out.
        Servers.save("SocialHelp", "UserID", me, "Name", "Me Driver", "Rating", "3", "ShareRide", "no",
                "Latitude", "" + lat, "Longitude", "" + lon, "ImageFile", ParseRest.picture());
        ParseRest.sharingUser(me + "-a", "Asha", lat + KM, lon, "car");

        ShareRide ride = startHere();
        assertTrue(waitFor(10, () -> listed(ride) == 1));
        assertEquals("Asha", row(ride, R.id.dName));
        // The rating comes from the own server row, which loads asynchronously.
        assertTrue(waitFor(5, () -> ((RatingBar) ride.findViewById(R.id.customerRating)).getRating() == 3f));
        assertEquals("Me Driver", ride.customerName.getText().toString());
        // The own card joins plate and model with a comma and no space, unlike a listed row's
        // "P-In, M-In".
        assertEquals("KA01,Swift", ride.vehicleDetails.getText().toString());
        // The map camera is centred on the simulated latitude, within 1e-9.
        assertEquals(lat, ride.supportMap.getCameraPosition().target.latitude, 1e-9);

        ride.shareOn.performClick();
        assertEquals("yes", prefs().getString("IsShareRide", ""));
        // Turning sharing on updates the preference at once, but the server row only later, so the
        // test polls.
        assertTrue(waitFor(5, () -> "yes".equals(Servers.first("SocialHelp", "UserID", me).optString("ShareRide"))));

        setDestination(ride, "Airport", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Airport", ShareRide.endingPoint);

        shadowOf(ride).clickMenuItem(R.id.profile);
        assertEquals(CustomerRegister.class.getName(), nextStarted(ride).getComponent().getClassName());
        shadowOf(ride).clickMenuItem(R.id.currentshare);
        // The current-share menu with no stored request shows a toast and opens nothing.
        assertEquals("No previous request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesThatFailToDownloadLeaveTheCardAndRows() throws Exception
    {
        // A picture that the server doesn't hold.
        JSONObject gone = new JSONObject().put("__type", "File").put("name", "gone-" + UUID.randomUUID() + ".png");
        // Own row with only a rating, a position and the missing picture.
        Servers.save("SocialHelp", "UserID", me, "Rating", "2", "Latitude", "" + lat, "Longitude", "" + lon, "ImageFile", gone);
        Servers.save("SocialHelp", "UserID", me + "-g", "Name", "Gita", "Rating", "4", "ShareRide", "yes",
                "Latitude", "" + (lat + KM), "Longitude", "" + lon, "ImageFile", gone);
        // The -g user has only a vehicle type, yet passes the filter and is listed.
        Servers.save("UserVehicles", "UserID", me + "-g", "VehicleType", "car");

        ShareRide ride = startHere();
        // Parse retries a failed download for 15 to 30 seconds before it calls back.
        assertTrue(waitFor(45, () -> ((RatingBar) ride.findViewById(R.id.customerRating)).getRating() == 2f));
        assertTrue(waitFor(45, () -> listed(ride) == 1));
        assertEquals("Gita", row(ride, R.id.dName));
    }

    @Test
    public void shareSendsTheRideRequestToThatUser() throws Exception
    {
        // KM is a latitude step; as longitude it spans about cos(lat) km, for example about 0.64
        // km at latitude 50, which is still within 2 km.
        ParseRest.sharingUser(me + "-b", "Bala", lat, lon + KM, "car");
        ShareRide ride = startHere();
        assertTrue(waitFor(10, () -> listed(ride) == 1));
        setDestination(ride, "Central Station", DialogInterface.BUTTON_POSITIVE);

        share(ride);
        // The toast appears as soon as the click is handled; the push reaches the server later.
        assertEquals("Sent!", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(10, () -> ParseRest.pushTo(me + "-b") != null));
        JSONObject push = ParseRest.pushTo(me + "-b");
        assertEquals(me, push.getString("UserID"));
        assertEquals("Central Station", push.getString("Destination"));
        // The alert text only needs to contain "Share Ride".
        assertTrue(push.getString("alert").contains("Share Ride"));
    }

    @Test
    public void listsOnlySharingUsersWithin2kmWithTheSameVehicleType() throws Exception
    {
        // The user's own sharing row at the exact spot is never listed.
        ParseRest.sharingUser(me, "Me", lat, lon, "car");
        // At 1.95 km north this user is inside the 2 km limit; the -out user at 2.05 km south is
        // just outside it.
        ParseRest.sharingUser(me + "-in", "In", lat + 1.95 * KM, lon, "car");
        ParseRest.sharingUser(me + "-out", "Out", lat - 2.05 * KM, lon, "car");
        // Inside the range but with a different vehicle type, so this user is left out.
        ParseRest.sharingUser(me + "-bike", "Bike", lat + KM, lon, "bike");
        // Inside the range with the same type but not sharing ("no"), so this user is left out.
        Servers.save("SocialHelp", "UserID", me + "-off", "Name", "Off", "Rating", "4", "ShareRide", "no",
                "Latitude", "" + (lat - KM), "Longitude", "" + lon, "ImageFile", ParseRest.picture());
        Servers.save("UserVehicles", "UserID", me + "-off", "VehicleType", "car");

        ShareRide ride = startHere();
        assertTrue(waitFor(10, () -> listed(ride) == 1));
        // Once one row appears, the test keeps polling for 3 seconds and requires that no second
        // row arrives.
        assertFalse(waitFor(3, () -> listed(ride) > 1));
        // Each adapter item is that user's UserID.
        assertEquals(me + "-in", ride.list.getAdapter().getItem(0));
        assertEquals("In", row(ride, R.id.dName));
        assertEquals("P-In, M-In", row(ride, R.id.carModel));
    }

    @Test
    public void shareNeedsADestination() throws Exception
    {
        ParseRest.sharingUser(me + "-c", "Chen", lat, lon - KM, "car");
        ShareRide ride = startHere();
        assertTrue(waitFor(10, () -> listed(ride) == 1));

        share(ride);
        // Share before any destination is saved gives this error toast.
        assertEquals("Error! Please select destination", ShadowToast.getTextOfLatestToast());
        setDestination(ride, "Harbour", DialogInterface.BUTTON_POSITIVE);
        // Cancel keeps the destination saved before it, as the next line checks.
        setDestination(ride, "Nowhere", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Harbour", ShareRide.endingPoint);
        // Saving empty text leaves no destination, so Share fails again.
        setDestination(ride, "", DialogInterface.BUTTON_POSITIVE);
        share(ride);
        assertEquals("Error! Please select destination", ShadowToast.getTextOfLatestToast());
        // None of the attempts above sent a push to the -c user.
        assertNull(ParseRest.pushTo(me + "-c"));
    }
}
