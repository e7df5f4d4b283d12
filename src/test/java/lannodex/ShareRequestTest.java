/*
 * Runs a share request across two phones that use the same preferences. A push from the requester
 * is delivered to the app's receiver, which stores the requester and the destination. ShareRide's
 * current-share menu then opens the request details, where Accept sends a push back to the
 * requester. The test then switches UserID to the requester and delivers that push. The same menu
 * then opens ShareAccepted, showing the accepter's name, vehicle and rating from the server.
 */
package lannodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareRequestTest extends AppTest
{
    String me = "t7-" + UUID.randomUUID();

    /** A push as Parse hands it to the app's receiver. */
    static void deliverPush(JSONObject data)
    {
        // The broadcast uses the action and the "com.parse.Data" extra that the app's receiver
        // expects, and it is limited to the app's own package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("com.parse.Data", data.toString()));
        // Idling the main looper runs the receiver before this method returns, so callers can read
        // its preference writes immediately afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ShareRide's "current share" menu: the screen it opens. */
    static Intent currentShare()
    {
        // The menu item only starts an activity, so the test returns that Intent and the caller
        // starts it.
        ShareRide ride = start(ShareRide.class);
        shadowOf(ride).clickMenuItem(R.id.currentshare);
        return nextStarted(ride);
    }

    static String text(android.app.Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void requestReceivedIsAcceptedAndTheAcceptanceShown() throws Exception
    {
        String requester = me + "-r";
        // The requester's row supplies the name and rating that the details screen shows; the rows
        // for me supply what the requester sees after acceptance.
        Servers.save("SocialHelp", "UserID", requester, "Name", "Ravi", "Rating", "4");
        Servers.save("SocialHelp", "UserID", me, "Name", "Mina", "Rating", "5");
        Servers.save("UserVehicles", "UserID", me, "VehiclePlate", "KA05", "VehicleModel", "Polo", "VehicleType", "car");
        prefs().edit().putString("UserID", me).commit();

        deliverPush(new JSONObject().put("UserID", requester).put("Destination", "Airport").put("alert", "share?"));
        // Receiving the request stores the sender's UserID and destination as the current share.
        assertEquals(requester, prefs().getString("CurrentShareUserID", ""));
        assertEquals("Airport", prefs().getString("CurrentShareDestination", ""));
        ShareRequestDetails details = start(ShareRequestDetails.class, currentShare());
        // The requester's name is loaded from the server, so the test waits for it.
        assertTrue(waitFor(10, () -> text(details, R.id.txtRequesterName).equals("Ravi")));
        assertEquals("4", text(details, R.id.txtRequesterRating));
        assertEquals("Airport", text(details, R.id.txtDestination));

        details.findViewById(R.id.btnAccept).performClick();
        assertEquals("Accepted!", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // The acceptance push is sent asynchronously; this polls for up to 10 seconds.
        assertTrue(waitFor(10, () -> ParseRest.pushTo(requester) != null));
        JSONObject accepted = ParseRest.pushTo(requester);
        assertEquals(me, accepted.getString("UserID"));
        // The acceptance carries the accepter's UserID and "no" as its destination.
        assertEquals("no", accepted.getString("Destination"));

        // The requester's phone receives that push.
        prefs().edit().putString("UserID", requester).commit();
        deliverPush(accepted);
        ShareAccepted shown = start(ShareAccepted.class, currentShare());
        // The vehicle text is the plate, a comma and a space, then the model, both taken from the
        // accepter's UserVehicles row.
        assertTrue(waitFor(10, () -> text(shown, R.id.txtAccepterName).equals("Mina")
                && text(shown, R.id.txtAccepterVehicle).equals("KA05, Polo")));
        assertEquals("5", text(shown, R.id.txtAccepterRating));
    }
}
