/*
 * Checks the read-only summary opened from the hub's summary row. It covers the stored answers it
 * shows, the placeholder for unanswered fields, the checkboxes that expand each section, and the
 * photo thumbnails. The first test saves answers and media before starting a car hub. The second
 * opens a Home claim with nothing stored.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.dev.myinteligentcar.R;

import org.junit.Test;

/** The read-only summary the hub's summary button opens. */
public class AccidentSummeryActivityTest extends ClaimTest
{
    @Test
    public void summaryTogglesAndThumbnails() throws Exception
    {
        // Saved before the hub starts, so the summary reads them when it opens.
        save("accidentTime", "2:05 PM", "accidentDate", "05 January 2024",
                "whatHappened", "Theft", "otherDriverContactNo", "0400999888",
                "witnessFirstName", "Wendy", "policyHolderFirstName", "Ann", "yourVehiclePolicyNo", "POL-778");
        save("PhotoA", photo("front.png"), "PhotoB", video("clip.mp4"));
        hub("Car");
        AccidentSummeryActivity summary = open(R.id.accidentSummary, AccidentSummeryActivity.class);

        assertEquals("2:05 PM, 05 January 2024", summary.when.getText().toString());
        assertEquals("0400999888", summary.otherDriverPhone.getText().toString());
        // The rego was never saved, so the placeholder text shows.
        assertEquals("No Information", summary.otherDriverRego.getText().toString());
        assertEquals("Wendy", summary.witnessFirstName.getText().toString());
        assertEquals("Ann", summary.policyHolderFirstName.getText().toString());
        assertEquals("POL-778", summary.vehiclePolicyNumber.getText().toString());

        // Pairs of a checkbox and the section it shows. Every section starts collapsed, and each
        // click flips it.
        Object[][] toggles = {{summary.whenWhereButton, summary.whenWhereLayout},
                {summary.otherDriverVehicleButton, summary.otherDriverVehicleLayout},
                {summary.otherPeopleInvolveButton, summary.otherPeopleInvolveLayout}, {summary.photoButton, summary.photoLayout},
                {summary.moreDetailsButton, summary.moreDetailsLayout}, {summary.policyHolderButton, summary.policyHolderLayout},
                {summary.yourVehicleButton, summary.yourVehicleLayout}};
        for (Object[] toggle : toggles) {
            View layout = (View) toggle[1];
            assertEquals(View.GONE, layout.getVisibility());
            ((CheckBox) toggle[0]).performClick();
            assertEquals(View.VISIBLE, layout.getVisibility());
            ((CheckBox) toggle[0]).performClick();
            assertEquals(View.GONE, layout.getVisibility());
        }
        // The image thumbnail is 100 pixels wide. The video slot shows the ic_video drawable
        // rather than a frame.
        assertEquals(100, ((BitmapDrawable) summary.photo1.getDrawable()).getBitmap().getWidth());
        assertTrue(BitmapFactory.decodeResource(summary.getResources(), R.drawable.ic_video)
                .sameAs(((BitmapDrawable) summary.photo2.getDrawable()).getBitmap()));
    }

    /** Home, travel, life and health claims have no vehicle sections; no photos shows "no image". */
    @Test
    public void summaryOfAHomeClaimWithoutPhotos()
    {
        hub("Home");
        AccidentSummeryActivity summary = open(R.id.accidentSummary, AccidentSummeryActivity.class);
        // A Home claim hides the vehicle, other-driver and people-involved sections.
        assertEquals(View.GONE, summary.yourVehicleButton.getVisibility());
        assertEquals(View.GONE, summary.otherDriverVehicleButton.getVisibility());
        assertEquals(View.GONE, summary.otherPeopleInvolveButton.getVisibility());
        assertEquals("No Information", summary.when.getText().toString());
        // With no photos stored, expanding photos shows the no-image layout and leaves the photo
        // layout hidden.
        summary.photoButton.performClick();
        assertEquals(View.VISIBLE, summary.noImageLayout.getVisibility());
        assertEquals(View.GONE, summary.photoLayout.getVisibility());
    }
}
