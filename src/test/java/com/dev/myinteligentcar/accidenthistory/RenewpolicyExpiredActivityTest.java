/*
 * Robolectric tests of the expired-policy renewal hub. It first asks for one of six policy types,
 * then each of its rows starts a section screen. Its status icons follow flags in the accident
 * preferences, and lodging sends the renewal to the test server. Tests write those flags with
 * save() and pause and resume the hub so it reads them again, then read the server's stored
 * renewals to check what arrived. One test points the provider property at a server page that
 * answers with HTML, to see that the spinner still closes.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dev.myinteligentcar.Servers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RenewpolicyExpiredActivityTest extends RenewalTest
{
    /**
     * The order of the type dialog; only the first two, Car and Bike, have a vehicle section.
     */
    private static final String[] TYPES = {"Car", "Bike", "Home", "Travel", "Life", "Health"};

    /** The section screen the row opens, and the claim type it is given. */
    private static String opens(RenewpolicyExpiredActivity hub, View row)
    {
        row.performClick();
        Intent intent = nextStarted(hub);
        // Short class name plus the ClaimType extra, e.g. ".accidenthistory.PolicyHolderActivity
        // Bike", or "null" when the row sends no type.
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("ClaimType");
    }

    private static JSONObject renewalOf(String user) throws Exception
    {
        // Scans the whole renewals array in the server's store and returns null when no record has
        // this user id, so the caller's getJSONObject then throws.
        JSONArray renewals = Servers.store().getJSONArray("renewals");
        for (int i = 0; i < renewals.length(); i++) {
            if (renewals.getJSONObject(i).getJSONObject("mobilerenewal").getString("userid").equals(user)) {
                return renewals.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photos for real
    public void lodgesRenewalAndOpensTheProviderPage() throws Exception
    {
        String user = "expired-" + System.nanoTime();
        prefs().edit().putString("UserID", user).apply();
        // PhotoA points at a file that will not decode, so the hub starts with an unreadable photo
        // already saved.
        save("PhotoA", video("broken.jpg"));
        ActivityController<RenewpolicyExpiredActivity> controller = Robolectric.buildActivity(RenewpolicyExpiredActivity.class).setup();
        RenewpolicyExpiredActivity hub = controller.get();
        // The type dialog is already showing once the hub has started.
        assertEquals(Arrays.asList(TYPES), rows());
        choose("Bike");
        assertEquals("Bike Details", hub.toolbar.getTitle().toString());
        assertEquals("status_notstarted", status(hub.policyHolderStatus));

        String pkg = ".accidenthistory.";
        assertEquals(pkg + "PolicyHolderActivity Bike", opens(hub, hub.policyHolderLayoutClick));
        assertEquals(pkg + "YourVehicleActivity null", opens(hub, hub.yourVehicleLayoutClick));
        assertEquals(pkg + "AddAccidentPhotosActivity null", opens(hub, hub.addPhotosLayoutClick));
        assertEquals(pkg + "RenewPolicySummeryActivity Bike", opens(hub, hub.accidentSummary));

        hub.lodgeClaim.performClick();
        // With nothing saved, lodging is refused and the two required sections are named; photos
        // are not required.
        assertEquals("-Policyholder Details\n-Your Vehicle and Policy", validation());

        // the sections, as their screens store them
        save("policyHolderFirstName", "Ann");
        // Pausing and resuming makes the hub read the preferences again; a single saved answer
        // turns the section to edited.
        controller.pause().resume();
        assertEquals("status_edited", status(hub.policyHolderStatus));
        // The three done flags turn every section complete.
        save("policyHolderStatusDone", "done", "yourVehiclePageStatus", "done", "photoStatus", "done");
        controller.pause().resume();
        for (ImageView status : new ImageView[] {hub.policyHolderStatus, hub.yourVehicleStatus, hub.addPhotosStatus}) {
            assertEquals("status_complete", status(status));
        }

        hub.lodgeClaim.performClick();
        // Lets half a second of posted looper work run before polling for the server's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(waitFor(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your request added successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        JSONObject renewal = renewalOf(user).getJSONObject("mobilerenewal");
        assertEquals("Ann", renewal.getString("policyholderfirstname"));
        // createdAt is today's date as dd/MM/yyyy on this machine's clock.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), renewal.getString("createdAt"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(2, hub::isFinishing));
        // OK on the success dialog closes the hub and starts a view intent for the provider's
        // page.
        Intent page = nextStarted(hub);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://provider.example", page.getDataString());
    }

    /** The parse server's HTML "not found" page answers the lodge. */
    @Test
    public void htmlReplyClosesTheSpinner() throws Exception
    {
        // The current provider property is kept so that the finally block can restore it for later
        // tests.
        String provider = "server.platform.provider.example", portal = System.getProperty(provider);
        // Dropping "/parse/" from the server address leaves the server's root, which answers the
        // lodge with HTML instead of JSON.
        System.setProperty(provider, System.getProperty("parse.server").replace("/parse/", ""));
        try {
            save("policyHolderStatusDone", "done", "yourVehiclePageStatus", "done");
            RenewpolicyExpiredActivity hub = start(RenewpolicyExpiredActivity.class);
            choose("Car");
            hub.lodgeClaim.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The spinner must be up before the reply arrives and must close once the HTML reply
            // has been handled.
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof ProgressDialog);
            assertTrue(waitFor(10, () -> !spinner.isShowing()));
        } finally {
            System.setProperty(provider, portal);
        }
    }

    @Test
    public void vehicleSectionIsShownAndRequiredForCarAndBikeOnly() throws Exception
    {
        for (int type = 0; type < TYPES.length; type++) {
            // Car and Bike are at indexes 0 and 1.
            boolean vehicle = type < 2;
            RenewpolicyExpiredActivity hub = start(RenewpolicyExpiredActivity.class);
            choose(TYPES[type]);
            // The type name is the assertion message, so a failure names the type.
            assertEquals(TYPES[type], vehicle ? View.VISIBLE : View.GONE, hub.yourVehicleLayoutClick.getVisibility());
            hub.lodgeClaim.performClick();
            assertEquals(TYPES[type], vehicle ? "-Policyholder Details\n-Your Vehicle and Policy" : "-Policyholder Details", validation());
            hub.accidentSummary.performClick();
            RenewPolicySummeryActivity summary = start(RenewPolicySummeryActivity.class, nextStarted(hub));
            assertEquals(TYPES[type], vehicle ? View.VISIBLE : View.GONE, summary.yourVehicleButton.getVisibility());
        }
    }
}
