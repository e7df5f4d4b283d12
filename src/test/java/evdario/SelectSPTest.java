package evdario;

import static com.dev.myinteligentcar.Servers.find;
import static com.dev.myinteligentcar.Servers.first;
import static com.dev.myinteligentcar.Servers.parse;
import static com.dev.myinteligentcar.Servers.push;
import static com.dev.myinteligentcar.Servers.save;
import static com.dev.myinteligentcar.Servers.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.widget.TextView;

import com.dev.myinteligentcar.R;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SelectSPTest extends RoadHelpTest
{
    @Test
    public void aTappedFreeProviderGetsTheSavedRequestAndItsPush() throws Exception
    {
        final String free = unique(), busy = unique();
        // A busy and a free provider, both near the phone; only the free one may become a marker.
        provider(busy, "Busy", "4");
        provider(free, "Free", "4");
        // A row with a placeName and no Phone; the null-title check below shows it yields no
        // untitled marker.
        save("ServiceProvider", "placeName", "A place the nearby search saved", "Latitude", "" + LAT, "Longitude", "" + LNG);
        // Registers an installation on channel SP with the free provider's phone as UserID, so
        // push(free) can later find the notification sent to it.
        parse("POST", "installations", new JSONObject().put("deviceType", "android").put("UserID", free)
                .put("installationId", UUID.randomUUID().toString()).put("channels", new JSONArray().put("SP")));
        // reqStatus is static and set before start; the saved request takes its RequestStatus from
        // it.
        SelectSP.reqStatus = "Towing";
        final SelectSP screen = start(SelectSP.class);
        assertTrue(waitFor(10, () -> titles(screen).contains(free)));
        assertFalse(titles(screen).contains(busy));
        assertFalse(titles(screen).contains(null));

        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Macquarie St, Sydney");
        address.setFeatureName("Lot 1");
        shadowOf(screen.geocoder).setFromLocation(Collections.singletonList(address));
        Marker marker = screen.supportMap.getMarkers().get(titles(screen).indexOf(free));
        screen.supportMap.getOnMarkerClickListener().onMarkerClick(marker);
        assertTrue(waitFor(5, () -> alert() != null));
        AlertDialog ask = alert();
        assertEquals(free, ((TextView) ask.findViewById(R.id.txt_name)).getText().toString());
        // 0.005 degrees north is about 0.556 km and 0.005 degrees east at 33.87 degrees south
        // about 0.462 km, together about 0.72 km, hence 0.7 and one more digit.
        assertTrue(((TextView) ask.findViewById(R.id.txtaddress)).getText().toString()
                .matches("1 Macquarie St, Sydney\nLot 1\n\\(0\\.7\\d KM from your location\\)"));

        // Confirming saves the ServiceRequest and then shows the congratulations alert.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(10, () -> alert() != null));
        AlertDialog done = alert();
        assertTrue(shadowOf(done).getMessage().toString().startsWith("Congratulations!"));
        // first finds this request because the user id is fresh to this test.
        JSONObject request = first("ServiceRequest", "UserID", userId);
        assertEquals(free, request.getString("SPPhone"));
        assertEquals(userId + "@mail.example", request.getString("Useremail"));
        assertEquals("Towing", request.getString("RequestStatus"));
        assertEquals("InProgress/Waiting", request.getString("Status") + "/" + request.getString("SPResponse"));
        // The push is polled for, as it may arrive after the alert.
        assertTrue(waitFor(5, () -> push(free) != null));
        assertTrue(push(free).getString("payload").contains("You have a new request for road side help"));

        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(2, screen::isFinishing));
    }

    @Test
    public void nearbyHospitalsBecomeMarkersProviderRowsAndThePortalsList() throws Exception
    {
        final int posted = portal().length();
        final JSONObject place = new JSONObject().put("ServiceType", "Hospital_Services_Provider").put("placeName", "St Vincent's Hospital");
        // At least 1: if the place has no row yet, the screen should create exactly one; if it
        // already has one, none is added.
        final int rows = Math.max(1, find("ServiceProvider", place, false).length());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSP.class).setAction(SelectSP.ACTION_HOSPITALS);
        final SelectSP screen = start(SelectSP.class, intent);
        List<String> hospitals = Arrays.asList("Sydney Hospital", "St Vincent's Hospital");
        // Waits for this visit's post; the markers are checked once it has arrived.
        assertTrue(waitFor(10, () -> portal().length() > posted));
        assertEquals(hospitals, titles(screen));
        CircleOptions circle = screen.supportMap.getCircles().get(0);
        // The circle is a 5000 m radius around the phone's fix, compared as one string.
        assertEquals(LAT + "," + LNG + " 5000.0", circle.getCenter().latitude + "," + circle.getCenter().longitude + " " + circle.getRadius());

        // Index posted is the first post made after the count was taken, so it is this visit's
        // own.
        JSONObject sent = portal().getJSONObject(posted);
        assertEquals("Hospital_Services_Provider", sent.getString("service_type"));
        JSONArray places = sent.getJSONArray("map_data");
        assertEquals(hospitals, Arrays.asList(places.getJSONObject(0).getString("name"), places.getJSONObject(1).getString("name")));
        assertEquals("8 Macquarie St, Sydney", places.getJSONObject(0).getString("vicinity"));

        // Polled until the row count reaches the baseline, then the saved coordinates are checked:
        // Latitude as a string, longitude inside the GeoPoint.
        assertTrue(waitFor(5, () -> find("ServiceProvider", place, false).length() == rows));
        JSONObject row = find("ServiceProvider", place, false).getJSONObject(0);
        assertEquals("-33.8807", row.getString("Latitude"));
        assertEquals(151.2205, row.getJSONObject("location").getDouble("longitude"), 1e-9);

        // A second visit saves no second row for the same place.
        final int again = portal().length();
        start(SelectSP.class, intent);
        assertTrue(waitFor(10, () -> portal().length() > again));
        // assertFalse over waitFor means the count stayed unchanged for the full 2 seconds.
        assertFalse(waitFor(2, () -> find("ServiceProvider", place, false).length() != rows));
    }

    /** The Places type and service label of each action; traffic only centres; any other action checks requests. */
    @Test
    public void eachActionSearchesItsPlaceTypeUnderItsServiceLabel() throws Exception
    {
        // Each row: action, expected service_type, then the expected marker titles in sorted
        // order; social help expects none.
        String[][] table = {
                {SelectSP.ACTION_GAS_STATION, "gas_station_provider", "City Fuel Ultimo", "Harbour Petrol Woolloomooloo"},
                {SelectSP.ACTION_PARKING_LOTS, "car_parking_provider", "Secure Parking Goulburn St", "Wilson Parking Kent St"},
                {SelectSP.ACTION_SOS, "police", "Day Street Police Station", "The Rocks Police Station"},
                {SelectSP.ACTION_POLICE_STATION, "police", "Day Street Police Station", "The Rocks Police Station"},
                {SelectSP.ACTION_AGENT, "financial_advisory_provider", "Harbour City Accountants"},
                {SelectSP.CAR_REPAIR, "Car_repair_service", "Darlinghurst Motors", "Pyrmont Mechanics", "Surry Hills Auto Repairs"},
                {SelectSP.ACTION_SOCIAL_HELP, "Social_help_service"},
                {SelectSP.ROAD_ASSISTANCE, "car_dealer_provider", "Darlinghurst Motors"},
        };
        for (String[] row : table) {
            final int posted = portal().length();
            SelectSP screen = start(SelectSP.class, new Intent(RuntimeEnvironment.getApplication(), SelectSP.class).setAction(row[0]));
            assertTrue(row[0], waitFor(10, () -> portal().length() > posted));
            assertEquals(row[0], row[1], portal().getJSONObject(posted).getString("service_type"));
            // TreeSet sorts and drops duplicate titles, so marker order and repeats do not matter.
            assertEquals(row[0], Arrays.asList(row).subList(2, row.length), new ArrayList<>(new TreeSet<>(titles(screen))));
            assertEquals(13f, screen.supportMap.getCameraPosition().zoom, 0f);
        }

        final int posted = portal().length();
        // Traffic only centres the map: zoom 10 on the fix, one circle, no spinner, and for 2
        // seconds no portal post or marker.
        final SelectSP traffic = start(SelectSP.class, new Intent(RuntimeEnvironment.getApplication(), SelectSP.class)
                .setAction(SelectSP.ACTION_TRAFFIC));
        assertEquals(10f, traffic.supportMap.getCameraPosition().zoom, 0f);
        assertEquals(LAT, traffic.supportMap.getCameraPosition().target.latitude, 0);
        assertEquals(1, traffic.supportMap.getCircles().size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(waitFor(2, () -> portal().length() > posted || !traffic.supportMap.getMarkers().isEmpty()));

        start(SelectSP.class, new Intent(RuntimeEnvironment.getApplication(), SelectSP.class).setAction(SelectSP.ACTION_ROAD_HELP));
        // Road help starts with a spinner at once, unlike traffic.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /** Waiting: its dialog, whose cancel marks it Canceled; an unknown answer: nothing shown (Accepted: HelpResponseTest). */
    @Test
    public void anOpenRequestIsShownInsteadOfTheProviders() throws Exception
    {
        provider(unique(), "Free", "4");
        // An in-progress request still Waiting for the provider's answer.
        save("ServiceRequest", "UserID", userId, "Status", "InProgress", "SPResponse", "Waiting", "SPPhone", unique());
        final SelectSP waiting = start(SelectSP.class, new Intent(RuntimeEnvironment.getApplication(), SelectSP.class)
                .setAction(SelectSP.ACTION_ROAD_HELP));
        assertTrue(waitFor(10, () -> alert() != null));
        AlertDialog ask = alert();
        assertEquals("You have already sent request and waiting for response", shadowOf(ask).getMessage().toString());
        // No markers are drawn while the open request is shown.
        assertTrue(waiting.supportMap.getMarkers().isEmpty());
        // The negative button cancels the request and closes the screen.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(10, waiting::isFinishing));
        assertEquals("Canceled", first("ServiceRequest", "UserID", userId).getString("Status"));

        // With a Declined answer the spinner closes with no alert, no markers and the screen still
        // open.
        save("ServiceRequest", "UserID", userId, "Status", "InProgress", "SPResponse", "Declined", "SPPhone", unique());
        SelectSP declined = start(SelectSP.class);
        // Taken right after start, while the latest dialog is the spinner.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(10, () -> !progress.isShowing()));
        assertEquals(null, alert());
        assertTrue(declined.supportMap.getMarkers().isEmpty());
        assertFalse(declined.isFinishing());
    }

    /** What the portal stand-in holds from POST MobileServiceProviderAll, oldest first. */
    static JSONArray portal() throws Exception
    {
        return store().getJSONArray("serviceProviders");
    }
}
