/*
 * Tests Service's blocking and asynchronous device-data calls against the service at URL, and how
 * a map screen recovers from a network error. The blocking test checks row counts and the parsed
 * fields of one row. The async test records the callback order through Events, then repeats a call
 * against a port with no listener so that the failure path runs. The screen test points the server
 * host property at that closed port only until the error dialog appears, so the retry reaches the
 * working server.
 */
package com.dev.myinteligentcar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import alvarix.DistanceMap;

/** The tracking stand-in (stubs/tracking/points.json): DEV001 has 13 points today, DEV002 11 in all. */
public class ServiceTest extends AppTest
{
    static final String URL = Utils.url("http://service.example/itransws/Service.asmx");

    /** Today at the given minute of the day. */
    static String today(int minute)
    {
        // Adds minute times 60000 ms to today's midnight, so today(480) is 08:00 and today(1440)
        // is the next midnight. The text comes from Utils.toString, the same form the date
        // assertions below compare against.
        return Utils.toString(new Date(Utils.getMidnight().getTimeInMillis() + minute * 60000L));
    }

    static String closedPort() throws Exception
    {
        // Port 0 lets the OS pick a free port. Closing the socket at the end of the try leaves
        // that port with no listener, so a later connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Records the callbacks in the order they come. */
    static class Events implements IWsdl2CodeEvents
    {
        /**
         * The tests compare the whole list as a string, so each callback appends exactly one tag
         * in arrival order.
         */
        final List<String> calls = new ArrayList<>();
        Object data;
        Exception error;

        public void Wsdl2CodeStartedRequest() { calls.add("started"); }

        /**
         * Keeps only the latest payload; each Events instance serves a single request.
         */
        public void Wsdl2CodeFinished(String methodName, Object data) { calls.add("finished " + methodName); this.data = data; }

        public void Wsdl2CodeFinishedWithException(Exception ex) { calls.add("exception"); error = ex; }

        public void Wsdl2CodeEndedRequest() { calls.add("ended"); }
    }

    @Test
    public void blockingCallsParseTheDevicesRows()
    {
        Service service = new Service(null, URL);
        List<DeviceData> all = service.getData();
        // Only a lower bound: the full set holds DEV001's points plus DEV002's 11.
        assertTrue(all.size() > 13);
        List<DeviceData> dev2 = service.getDataDevice("DEV002");
        assertEquals(11, dev2.size());
        // The window from 480 to 486 (08:00 to 08:06) yields 7 rows, and the second row is dated
        // 08:01, as asserted below.
        List<DeviceData> trip = service.getDataDeviceDT("DEV001", today(480), today(486));
        assertEquals(7, trip.size());
        DeviceData second = trip.get(1);
        assertEquals(-33.8667, second.latitude, 1e-9);
        assertEquals(151.21465, second.longitude, 1e-9);
        assertEquals("DEV001", second.device);
        assertEquals("P", second.status);
        assertEquals(48, second.speed, 0.01);
        assertEquals(today(481), Utils.toString(second.date));
        // A window with no points gives null, not an empty list.
        assertNull(service.getDataDeviceDT("DEV001", today(540), today(541)));
    }

    @Test
    public void asyncCallsReportThroughTheCallbacksAndANetworkFailureAsAnException() throws Exception
    {
        final Events events = new Events();
        new Service(events, URL).getDataDeviceDTAsync("DEV001", today(0), today(1440));
        // Waits for a count of three rather than for a single tag, so the full order can be
        // compared next.
        assertTrue(waitFor(10, () -> events.calls.size() == 3));
        // ended arrives before finished, so a handler cannot treat ended as the moment the data is
        // ready.
        assertEquals("[started, ended, finished getDataDeviceDT]", events.calls.toString());
        // The whole-day window (0 to 1440) returns all of DEV001's points for today.
        assertEquals(13, ((List<?>) events.data).size());

        final Events failed = new Events();
        new Service(failed, closedPort() + "/itransws/Service.asmx").getDataDeviceAsync("DEV001");
        // On failure there is no finished call, so the wait keys on ended, which comes after
        // exception.
        assertTrue(waitFor(10, () -> failed.calls.contains("ended")));
        assertEquals("[started, exception, ended]", failed.calls.toString());
        // The socket's own ConnectException reaches the handler unwrapped.
        assertTrue(failed.error instanceof ConnectException);
        try {
            // The no-argument constructor leaves no handler. An async method then throws at the
            // call itself instead of reporting through a callback.
            new Service().getDataAsync();
            throw new AssertionError("no handler, no async call");
        } catch (Exception e) {
            assertEquals("Async Methods Requires IWsdl2CodeEvents", e.getMessage());
        }
    }

    @Test
    public void aScreenOffersRetryAfterANetworkError() throws Exception
    {
        // Selects device DEV001 for the screen. commit writes the values before the activity
        // starts and reads them.
        prefs().edit().putBoolean("use_device", true).putString("DeviceId", "DEV001").commit();
        // Kept so the finally block can restore the working host.
        String server = System.getProperty("server.service.example");
        System.setProperty("server.service.example", closedPort());
        DistanceMap screen;
        try {
            screen = start(DistanceMap.class);
            assertTrue(waitFor(10, () -> ShadowAlertDialog.getLatestDialog() != null));
        } finally {
            // Restored before the dialog is clicked, so the retry goes to the working server and
            // not to the closed port.
            System.setProperty("server.service.example", server);
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Network error", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button retries the load. Idling the main looper runs the click's posted
        // work before the wait for markers begins.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // One marker per DEV001 point today.
        assertTrue(waitFor(10, () -> map.getMarkers().size() == 13));
    }
}
