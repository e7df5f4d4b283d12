/*
 * Opens each section screen from the hub, fills it through its views, and checks what it stores,
 * how it validates and the icon the hub shows after back. Stored answers are read with saved under
 * the keys each screen writes. validation gives the missing-fields message, with entries joined by
 * a comma and newline in screen order. Some tests reopen a screen to check that answers come back.
 * The policy-holder tests start that screen directly with a ClaimType extra, including an empty
 * one.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dev.myinteligentcar.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The section screens the hub's rows open: each one's answers and the icon it leaves. */
public class ClaimSectionsTest extends ClaimTest
{
    /** The first visit stamps now; the pickers change date and time; the button resets to now. */
    @Test
    public void whenPickersAndCurrentTime()
    {
        hub("Car");
        WhenActivity when = open(R.id.whenLayoutClick, WhenActivity.class);
        // Today in the dd MMMM yyyy pattern with the default locale, the form the date field
        // shows, such as 05 January 2024.
        String today = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, when.whenDate.getText().toString());
        // Months are zero-based as in Calendar: 2024, 0, 5 shows 05 January 2024.
        pickDate(when.whenDateLayout, 2024, 0, 5);
        assertEquals("05 January 2024", when.whenDate.getText().toString());
        when.whenTimeLayout.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(14, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The expected text uses the default short time style, so 14:05 reads 2:05 PM in a US
        // English locale.
        Calendar five = Calendar.getInstance();
        five.set(Calendar.HOUR_OF_DAY, 14);
        five.set(Calendar.MINUTE, 5);
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(five.getTime());
        assertEquals(time, when.whenTime.getText().toString());
        when.done.performClick();
        assertTrue(when.isFinishing());
        AccidentDetailActivity screen = back();
        assertEquals(time + ", 05 January 2024", screen.currentTime.getText().toString());
        assertEquals("status_complete", status(screen.whenStatus));

        // Reopening keeps the picked date. The current-time button then writes today straight to
        // storage.
        when = open(R.id.whenLayoutClick, WhenActivity.class);
        assertEquals("05 January 2024", when.whenDate.getText().toString());
        when.currentDT.performClick();
        assertEquals(today, saved("accidentDate"));
    }

    /** The reason decides the accident types offered; the answers go to the hub. */
    @Test
    public void whatHappenedTypesPerReason()
    {
        hub("Car");
        WhatHappenedActivity what = open(R.id.whatLayoutClick, WhatHappenedActivity.class);
        select(what.whatHappened, "Glass Only");
        // The count covers every entry of the type list, so index 1 holds the first glass type.
        assertEquals(3, what.accidentType.getCount());
        assertEquals("Windscreen glass damage", what.accidentType.getItemAtPosition(1));
        select(what.whatHappened, "Theft");
        assertEquals(4, what.accidentType.getCount());
        select(what.accidentType, "Theft of vehicle");
        what.ownWordsWhatHappened.setText("Taken from the driveway");
        what.safelyDrivenNo.performClick();
        what.done.performClick();
        assertTrue(what.isFinishing());
        assertEquals("Theft of vehicle", saved("accidentType"));
        // A No answer to safe driving is stored as N.
        assertEquals("N", saved("safelyDriving"));
        AccidentDetailActivity screen = back();
        assertEquals("Theft", screen.whatHappened.getText().toString());
        assertEquals("status_complete", status(screen.whatStatus));

        what = open(R.id.whatLayoutClick, WhatHappenedActivity.class);
        // Idling lets the restored selections settle before they are read.
        idle();
        assertEquals("Theft of vehicle", what.accidentType.getSelectedItem());
        assertTrue(what.safelyDrivenNo.isChecked());
    }

    /** The vehicle's policy number. */
    @Test
    public void yourVehiclePolicyNumber()
    {
        hub("Bike");
        YourVehicleActivity vehicle = open(R.id.yourVehicleLayoutClick, YourVehicleActivity.class);
        // Spaces around the number are trimmed before it is saved.
        vehicle.policyNo.setText(" POL-778 ");
        vehicle.confirmPolicyDetails.performClick();
        assertTrue(vehicle.isFinishing());
        assertEquals("POL-778", saved("yourVehiclePolicyNo"));
        assertEquals("status_complete", status(back().yourVehicleStatus));
    }

    /** The driver, with the alcohol, prescription and test questions. */
    @Test
    public void driverWithAlcoholChain()
    {
        hub("Car");
        DriverTypeActivity driver = open(R.id.driverLayoutClick, DriverTypeActivity.class);
        // Myself starts checked. Picking Other stores the driver as other.
        assertTrue(driver.myself.isChecked());
        driver.other.performClick();
        driver.firstName.setText("Bob");
        driver.lastName.setText("Stone");
        // Month 2 is March.
        pickDate(driver.dob, 1990, 2, 5);
        assertEquals("05 March 1990", driver.dob.getText().toString());
        select(driver.licenceType, "Open/Full");
        select(driver.yearLicenced, "More Then 2 Years");
        // Each answer reveals the next question: alcohol Yes shows the prescription question, and
        // prescription No shows the tested questions.
        driver.alcoholYes.performClick();
        assertEquals(View.VISIBLE, driver.prescriptionLayout.getVisibility());
        driver.prescriptionNo.performClick();
        assertEquals(View.VISIBLE, driver.driverTestedMainLayout.getVisibility());
        driver.consumeQuantity.setText("Two beers");
        driver.driverTestedYes.performClick();
        driver.done.performClick();
        assertTrue(driver.isFinishing());
        assertEquals("other", saved("driver"));
        assertEquals("Yes", saved("driverTested"));
        assertEquals("status_complete", status(back().driverStatus));
    }

    /** The policy holder of a car claim (no ABN question for car). */
    @Test
    public void policyHolderOfACarClaim()
    {
        hub("Car");
        PolicyHolderActivity holder = open(R.id.policyHolderLayoutClick, PolicyHolderActivity.class);
        // A car claim hides the ABN question but keeps the licence fields.
        assertEquals(View.GONE, holder.haveAnbLayout.getVisibility());
        assertEquals(View.VISIBLE, holder.txt_licence.getVisibility());
        holder.firstName.setText("Ann");
        holder.lastName.setText("Lee");
        // Month 6 is July, stored as 01 July 1980.
        pickDate(holder.dob, 1980, 6, 1);
        holder.contactNo.setText("0400111222");
        holder.eMail.setText("ann@example.com");
        holder.postalCode.setText("2112");
        select(holder.licenceType, "Provisional");
        select(holder.yearLicenced, "Less Then 2 Years");
        holder.done.performClick();
        assertTrue(holder.isFinishing());
        assertEquals("01 July 1980", saved("policyHolderDob"));
        assertEquals("status_complete", status(back().policyHolderStatus));
    }

    /** The other driver and vehicle. */
    @Test
    public void otherDriverAndVehicle()
    {
        hub("Car");
        OtherDriverVehicleActivity other = open(R.id.otherDVLayoutClick, OtherDriverVehicleActivity.class);
        type(other, R.id.otherDriverFirstName, "Carl");
        // The spaces are trimmed, so the stored rego is XYZ123.
        type(other, R.id.otherDriverRego, " XYZ123 ");
        other.findViewById(R.id.done).performClick();
        assertTrue(other.isFinishing());
        assertEquals("XYZ123", saved("otherDriverRego"));
        assertEquals("status_complete", status(back().otherDVStatus));
        // Reopening fills the field from the saved first name.
        assertEquals("Carl", ((TextView) open(R.id.otherDVLayoutClick, OtherDriverVehicleActivity.class)
                .findViewById(R.id.otherDriverFirstName)).getText().toString());
    }

    /** Witness, police and other people involved. */
    @Test
    public void peopleInvolved()
    {
        hub("Bike");
        OtherPeopleInvolveActivity people = open(R.id.peopleInvolveLayoutClick, OtherPeopleInvolveActivity.class);
        type(people, R.id.witnessFirstName, "Wendy");
        type(people, R.id.policeReportNo, "E12345");
        people.findViewById(R.id.done).performClick();
        assertTrue(people.isFinishing());
        assertEquals("Wendy", saved("witnessFirstName"));
        assertEquals("E12345", saved("policeReportNo"));
        assertEquals("status_complete", status(back().peopleInvolveStatus));
    }

    /** A picked photo is kept by path and shown as a thumbnail. */
    @Test
    public void photosPickedFromTheGallery() throws Exception
    {
        hub("Car");
        AddAccidentPhotosActivity photos = open(R.id.addPhotosLayoutClick, AddAccidentPhotosActivity.class);
        photos.uploadPhoto3.performClick();
        Intent pick = nextStarted(photos);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        String path = photo("dent.png");
        // Returns a file URI as the picker's result. The screen stores the file path, not the URI.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(path, saved("PhotoC"));
        // This slot's thumbnail is 200 pixels wide, while the summary's is 100.
        assertEquals(200, ((BitmapDrawable) photos.uploadPhoto3.getDrawable()).getBitmap().getWidth());
        photos.done.performClick();
        assertTrue(photos.isFinishing());
        assertEquals("status_complete", status(back().addPhotosStatus));
    }

    /** Done with nothing filled lists each screen's required fields, and the screen stays. */
    @Test
    public void sectionsListTheirMissingFields()
    {
        hub("Car");
        WhatHappenedActivity what = open(R.id.whatLayoutClick, WhatHappenedActivity.class);
        what.done.performClick();
        assertEquals("What Happened,\nAccident Type,\nTell us in your own word what happened,\nCan your vehicle be safely driven?",
                validation());
        // A failed Done leaves the screen open.
        assertFalse(what.isFinishing());
        select(what.whatHappened, "Other");
        what.ownWordsWhatHappened.setText("Scraped a pole");
        what.done.performClick();
        // Choosing a reason and typing the description clear two entries. The accident type still
        // counts as missing.
        assertEquals("Accident Type,\nCan your vehicle be safely driven?", validation());

        YourVehicleActivity vehicle = open(R.id.yourVehicleLayoutClick, YourVehicleActivity.class);
        // Blank text counts as empty, and a failed confirm leaves the hub icon not started.
        vehicle.policyNo.setText("   ");
        vehicle.confirmPolicyDetails.performClick();
        assertEquals("Policy No.", validation());
        assertFalse(vehicle.isFinishing());
        assertEquals("status_notstarted", status(back().yourVehicleStatus));
    }

    /** Alcohol "Yes" asks about prescriptions; "No" to that asks what and whether tested; "No" alcohol clears them. */
    @Test
    public void driverAlcoholQuestionsChain()
    {
        hub("Car");
        DriverTypeActivity driver = open(R.id.driverLayoutClick, DriverTypeActivity.class);
        driver.done.performClick();
        // The alcohol question is required before any of its follow-ups.
        assertEquals("First Name,\nLast Name,\nDate Of Birth,\nLicence Type,\nYears Licenced,"
                + "\nIn the first 12 hours prior to the event, did the driver consume any alcohol", validation());
        driver.firstName.setText("Bob");
        driver.lastName.setText("Stone");
        pickDate(driver.dob, 1990, 2, 5);
        select(driver.licenceType, "Learner");
        select(driver.yearLicenced, "Unknown");
        driver.alcoholYes.performClick();
        driver.done.performClick();
        assertTrue(validation().startsWith("Was the substance consume either prescription"));
        driver.prescriptionNo.performClick();
        driver.done.performClick();
        // Prescription No requires the substance and testing answers instead.
        assertEquals("What substance did the driver consume and in what quantity?,\nWas the driver tested for alcohol or drugs "
                + "by the breath test, drug test or a blood test?", validation());
        // Switching to Yes hides the testing questions and drops them from validation, so the next
        // Done succeeds.
        driver.prescriptionYes.performClick();
        assertEquals(View.GONE, driver.driverTestedMainLayout.getVisibility());
        driver.suburb.setText("Ryde");
        driver.contactNo.setText("0400111222");
        driver.done.performClick();
        assertTrue(driver.isFinishing());

        // Reopened, the answers come back; then "No" alcohol drops the follow-up answers.
        driver = open(R.id.driverLayoutClick, DriverTypeActivity.class);
        assertTrue(driver.prescriptionYes.isChecked());
        assertEquals("Ryde", driver.suburb.getText().toString());
        assertEquals("0400111222", driver.contactNo.getText().toString());
        assertEquals("Learner", driver.licenceType.getSelectedItem());
        // Alcohol No hides the prescription question and clears its choice (-1 means no button is
        // checked).
        driver.alcoholNo.performClick();
        assertEquals(View.GONE, driver.prescriptionLayout.getVisibility());
        assertEquals(-1, driver.prescriptionGroup.getCheckedRadioButtonId());
    }

    /** Car and bike: no ABN; home/travel/life/health: no licence either; no type chosen: the ABN / GST chain. */
    @Test
    public void policyHolderQuestionsPerClaimType()
    {
        // Fields every type requires. Each later message is this prefix followed by the type's own
        // entries.
        String missing = "First Name,\nLast Name,\nDate Of Birth,\nPhone,\nEmail,\nPostcode";
        // The three types cover the three layouts: licence without ABN, neither, and both.
        for (String type : new String[] {"Bike", "Travel", ""}) {
            PolicyHolderActivity holder = start(PolicyHolderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PolicyHolderActivity.class).putExtra("ClaimType", type));
            holder.done.performClick();
            assertEquals(type, type.equals("Travel") ? View.GONE : View.VISIBLE, holder.txt_licence.getVisibility());
            assertEquals(type, type.equals("") ? View.VISIBLE : View.GONE, holder.haveAnbLayout.getVisibility());
            if (!type.equals("")) {
                assertEquals(type, missing, validation());
                continue;
            }
            // An empty type adds the ABN question and both licence fields.
            assertEquals(missing + ",\nDo you have an ABN?,\nLicence Type,\nYears Licenced", validation());
            // ABN Yes reveals the GST question, and GST Yes reveals the GST-claim question. Each
            // one left unanswered joins the message.
            holder.abnYes.performClick();
            assertEquals(View.VISIBLE, holder.registeredGstLayout.getVisibility());
            holder.done.performClick();
            assertTrue(validation().contains("Are you registered for GST?"));
            holder.gstYes.performClick();
            assertEquals(View.VISIBLE, holder.gstChargedInsuranceLayout.getVisibility());
            holder.done.performClick();
            assertTrue(validation().contains("Are you entitled to claim back any of the GST"));
            // ABN No hides both GST layouts and clears the GST choice, so the message drops back
            // to the base fields plus licence.
            holder.abnNo.performClick();
            assertEquals(View.GONE, holder.registeredGstLayout.getVisibility());
            assertEquals(View.GONE, holder.gstChargedInsuranceLayout.getVisibility());
            assertEquals(-1, holder.gstGroup.getCheckedRadioButtonId());
            holder.done.performClick();
            assertEquals(missing + ",\nLicence Type,\nYears Licenced", validation());
        }
    }

    /** Cancel, back or a touch outside closes each section's date picker. */
    @Test
    public void datePickersCloseOnCancel()
    {
        hub("Car");
        WhenActivity when = open(R.id.whenLayoutClick, WhenActivity.class);
        DriverTypeActivity driver = open(R.id.driverLayoutClick, DriverTypeActivity.class);
        PolicyHolderActivity holder = open(R.id.policyHolderLayoutClick, PolicyHolderActivity.class);
        // The same check runs on the When date and on both date-of-birth fields.
        for (View field : new View[] {when.whenDateLayout, driver.dob, holder.dob}) {
            field.performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            picker.cancel();
            assertFalse(picker.isShowing());
        }
    }

    /** A business claim reopened with ABN "Yes" asks for GST; clear all drops the GST-claim answer too. */
    @Test
    public void policyHolderGstQuestionsReopenedAndCleared()
    {
        // A stored ABN Yes brings the GST question back when the screen starts.
        save("policyHolderAbn", "Yes");
        PolicyHolderActivity holder = start(PolicyHolderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PolicyHolderActivity.class).putExtra("ClaimType", ""));
        assertEquals(View.VISIBLE, holder.registeredGstLayout.getVisibility());
        holder.gstYes.performClick();
        holder.gstChargedInsuranceYes.performClick();
        // After clear all, answering ABN and GST Yes again still asks the GST-claim question, so
        // the earlier answer was not kept.
        holder.clearAllDetails.performClick();
        holder.abnYes.performClick();
        holder.gstYes.performClick();
        holder.done.performClick();
        assertTrue(validation().contains("Are you entitled to claim back any of the GST"));
    }
}
