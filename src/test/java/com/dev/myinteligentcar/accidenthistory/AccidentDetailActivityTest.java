/*
 * Drives the claim hub, AccidentDetailActivity, under Robolectric. It covers the claim-type dialog
 * shown on start, the screen each row opens, and the status icons refreshed from stored answers on
 * resume. It also covers the missing-sections message on lodging, and a full lodge that posts to
 * the portal service and is read back through Servers.store. Answers are written with save and
 * then applied by pausing and resuming the hub controller. Each test assumes a fresh store of
 * answers.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccidentDetailActivityTest extends ClaimTest
{
    /**
     * Rows only vehicle claims show. The claim-type test expects them GONE for Home, Travel, Life
     * and Health.
     */
    private static final int[] VEHICLE_ROWS = {R.id.yourVehicleLayoutClick, R.id.driverLayoutClick,
            R.id.otherDVLayoutClick, R.id.peopleInvolveLayoutClick};

    /** The claim type dialog, the rows and what they open, a section's icon, the summary. */
    @Test
    public void claimTypeRowsStatusAndSummary()
    {
        // Built directly, not through hub(type), so the type dialog can be checked before choose
        // picks an entry.
        hub = Robolectric.buildActivity(AccidentDetailActivity.class).setup();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the user must pick one of the six types.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(6, dialog.getListView().getCount());
        choose("Car");
        AccidentDetailActivity screen = hub.get();
        assertEquals("Car Details", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // Each pair holds a row id and the activity its click must start. The loop also checks
        // that every row is visible on a car claim.
        Object[][] rows = {{R.id.whenLayoutClick, WhenActivity.class}, {R.id.whatLayoutClick, WhatHappenedActivity.class},
                {R.id.whereLayoutClick, WhereActivity.class}, {R.id.yourVehicleLayoutClick, YourVehicleActivity.class},
                {R.id.driverLayoutClick, DriverTypeActivity.class}, {R.id.otherDVLayoutClick, OtherDriverVehicleActivity.class},
                {R.id.peopleInvolveLayoutClick, OtherPeopleInvolveActivity.class},
                {R.id.policyHolderLayoutClick, PolicyHolderActivity.class}, {R.id.addPhotosLayoutClick, AddAccidentPhotosActivity.class}};
        for (Object[] row : rows) {
            View view = screen.findViewById((Integer) row[0]);
            assertEquals(View.VISIBLE, view.getVisibility());
            view.performClick();
            assertEquals(((Class<?>) row[1]).getName(), nextStarted(screen).getComponent().getClassName());
        }
        // Opening the rows saved nothing, so the When icon is still not started.
        assertEquals("status_notstarted", status(screen.whenStatus));

        // The When screen stamps the current moment on its first visit: back here it is complete.
        open(R.id.whenLayoutClick, WhenActivity.class).findViewById(R.id.done).performClick();
        back();
        assertEquals("status_complete", status(screen.whenStatus));
        // The hub's time line is the stored time, a comma, then the stored date.
        assertEquals(saved("accidentTime") + ", " + saved("accidentDate"), screen.currentTime.getText().toString());

        screen.accidentSummary.performClick();
        Intent summary = nextStarted(screen);
        assertEquals(AccidentSummeryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("Car", summary.getStringExtra("ClaimType"));
    }

    /** Lodging lists what is missing, then POSTs the complete claim with its photos. */
    @Test
    public void lodgeValidatesThenPostsTheClaim() throws Exception
    {
        // Nothing is stored yet, so every required section is listed in hub order. Vehicle and
        // driver appear because the type is Car.
        AccidentDetailActivity screen = hub("Car");
        screen.lodgeClaim.performClick();
        assertEquals("-Where was it?\n-Tell us more Details\n-Policyholder Details\n-Your Vehicle and Policy\n-Who Was The Driver",
                validation());

        // A random user id separates this claim from others in the portal store, which storedClaim
        // searches by userid.
        String userId = "claim" + new Random().nextInt(1000000000);
        prefs().edit().putString("UserID", userId).apply();
        save("accidentAddress", "12 High St", "accidentSuburb", "Ryde", "accidentPostCode", "2112", "accidentState", "NSW",
                "whatHappened", "Theft", "accidentType", "Theft of vehicle", "ownWordsWhatHappened", "Stolen overnight",
                "safelyDriving", "N", "policyHolderStatusDone", "done", "policyHolderFirstName", "Ann",
                "yourVehiclePageStatus", "done", "driverTypeStatus", "done", "driverTypeFirstName", "Bob",
                "otherDriverRego", "XYZ123", "witnessFirstName", "Wendy");
        // Two images and one video. The images are expected as base64 bytes; the video is expected
        // by path with an empty base64 field.
        save("PhotoA", photo("front.png"), "PhotoB", video("clip.mp4"), "PhotoC", photo("back.JPG"));
        screen.lodgeClaim.performClick();
        // The post finishes asynchronously, so the test idles the looper and then waits for the
        // success message before reading the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(20, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your request added successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        JSONObject claim = storedClaim(userId);
        JSONObject mobileclaim = claim.getJSONObject("mobileclaim");
        assertEquals("12 High St", mobileclaim.getString("where"));
        assertEquals("Bob", mobileclaim.getString("driverfirstname"));
        assertEquals("XYZ123", mobileclaim.getString("otherdrivervehicleregno"));
        // createdAt holds today's date as dd/MM/yyyy, not a timestamp.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), mobileclaim.getString("createdAt"));
        JSONObject photos = claim.getJSONObject("mobilephotos");
        // The photo part carries the claimId as a number and the claim part as a string. Comparing
        // them as text shows both came from one post.
        assertEquals(mobileclaim.getString("claimId"), String.valueOf(photos.getInt("claimId")));
        assertTrue(Base64.decode(photos.getString("photo1BA"), Base64.DEFAULT).length > 0);
        assertEquals(saved("PhotoB"), photos.getString("photo2path"));
        assertEquals("", photos.getString("photo2BA"));
        assertTrue(photos.getString("photo3BA").length() > 0);

        // Confirming the success dialog finishes the hub.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** The icons: not started, edited for some answers, complete when a section is whole or done. */
    @Test
    public void statusIconsFollowTheStoredAnswers()
    {
        AccidentDetailActivity screen = hub("Car");
        for (ImageView icon : new ImageView[] {screen.whenStatus, screen.whereStatus, screen.whatStatus, screen.driverStatus,
                screen.policyHolderStatus, screen.yourVehicleStatus, screen.otherDVStatus, screen.peopleInvolveStatus,
                screen.addPhotosStatus}) {
            assertEquals("status_notstarted", status(icon));
        }
        // A mix of answers. Some sections get one field (edited), and others get only a page flag,
        // which alone makes them complete.
        save("accidentDate", "05 January 2024", "accidentAddress", "12 High St", "whatHappened", "Theft",
                "driverTypeFirstName", "Bob", "policyHolderFirstName", "Ann", "otherDriverPageStatus", "opened",
                "peopleInvolvePageStatus", "opened", "yourVehiclePageStatus", "done", "photoStatus", "done");
        // Pausing and resuming makes the hub reread the stored answers into the icons.
        hub.pause().resume();
        // A date with no time leaves When not started, not edited.
        assertEquals("status_notstarted", status(screen.whenStatus));
        assertEquals("status_edited", status(screen.whereStatus));
        assertEquals("status_edited", status(screen.whatStatus));
        assertEquals("status_edited", status(screen.driverStatus));
        assertEquals("status_edited", status(screen.policyHolderStatus));
        for (ImageView icon : new ImageView[] {screen.otherDVStatus, screen.peopleInvolveStatus, screen.yourVehicleStatus, screen.addPhotosStatus}) {
            assertEquals("status_complete", status(icon));
        }

        // Fills each partial section's remaining fields and the done flags for driver and policy
        // holder, which turns them complete.
        save("accidentTime", "2:05 PM", "accidentSuburb", "Ryde", "accidentPostCode", "2112", "accidentState", "NSW",
                "accidentType", "Theft of vehicle", "ownWordsWhatHappened", "Stolen", "safelyDriving", "N",
                "driverTypeStatus", "done", "policyHolderStatusDone", "done");
        hub.pause().resume();
        for (ImageView icon : new ImageView[] {screen.whenStatus, screen.whereStatus, screen.whatStatus, screen.driverStatus,
                screen.policyHolderStatus}) {
            assertEquals("status_complete", status(icon));
        }
        assertEquals("2:05 PM, 05 January 2024", screen.currentTime.getText().toString());
    }

    /** Car and bike show and require the vehicle and driver; the other types hide and skip them. */
    @Test
    public void claimTypeDecidesRowsAndRequiredSections()
    {
        for (String type : new String[] {"Car", "Bike", "Home", "Travel", "Life", "Health"}) {
            AccidentDetailActivity screen = hub(type);
            boolean vehicle = type.equals("Car") || type.equals("Bike");
            for (int row : VEHICLE_ROWS) {
                assertEquals(type, vehicle ? View.VISIBLE : View.GONE, screen.findViewById(row).getVisibility());
            }
            // Where, what and policy holder are filled, so only the vehicle sections can still be
            // missing.
            save("accidentAddress", "12 High St", "whatHappened", "Theft", "policyHolderStatusDone", "done");
            screen.lodgeClaim.performClick();
            // For the four other types the same answers pass validation, because their vehicle
            // sections are not required.
            if (vehicle) {
                assertEquals(type, "-Your Vehicle and Policy\n-Who Was The Driver", validation());
            } else {
                // Nothing is missing: the claim goes to the server (the progress dialog is up).
                assertTrue(type, ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            }
            screen.accidentSummary.performClick();
            assertEquals(type, nextStarted(screen).getStringExtra("ClaimType"));
            // Each hub is destroyed before the next type is built.
            hub.pause().stop().destroy();
        }
    }

    /**
     * Scans the store from the end, so the last claim with this userid wins. Entries without a
     * mobileclaim part are skipped. If none matches, the test fails with an AssertionError.
     */
    private static JSONObject storedClaim(String userId) throws Exception
    {
        JSONArray claims = Servers.store().getJSONArray("claims");
        for (int i = claims.length() - 1; i >= 0; i--) {
            JSONObject claim = claims.getJSONObject(i);
            if (claim.has("mobileclaim") && userId.equals(claim.getJSONObject("mobileclaim").optString("userid"))) {
                return claim;
            }
        }
        throw new AssertionError("no claim of " + userId);
    }
}
