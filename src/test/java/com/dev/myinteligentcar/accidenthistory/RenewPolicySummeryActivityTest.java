/*
 * Checks the renewal summary screen. Answers saved in the accident preferences before it starts
 * appear in its fields, and an unset one reads "No Information". Each check box shows its section
 * on the first tap and hides it on the second. The screen is reached from the expired-policy hub's
 * summary row, so it starts with the intent the hub built.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class RenewPolicySummeryActivityTest extends RenewalTest
{
    /**
     * Returns the section's visibility after one tap, so two calls in a row test both directions.
     */
    private static int toggled(CheckBox toggle, View section)
    {
        toggle.performClick();
        return section.getVisibility();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photos for real
    public void summaryShowsTheStoredAnswersBehindItsToggles() throws Exception
    {
        // PhotoA is a real PNG and PhotoB a file that will not decode, so both outcomes of loading
        // a photo are covered.
        save("PhotoA", photo("front.png"), "PhotoB", video("broken.jpg"), "policyHolderFirstName", "Ann",
                "policyHolderEmail", "ann@example.test", "yourVehiclePolicyNo", "POL-77");
        RenewpolicyExpiredActivity hub = start(RenewpolicyExpiredActivity.class);
        choose("Car");
        hub.accidentSummary.performClick();
        RenewPolicySummeryActivity summary = start(RenewPolicySummeryActivity.class, nextStarted(hub));

        assertEquals("Ann", summary.policyHolderFirstName.getText().toString());
        assertEquals("No Information", summary.policyHolderLastName.getText().toString());
        assertEquals("ann@example.test", summary.policyHolderEmail.getText().toString());
        assertEquals("POL-77", summary.vehiclePolicyNumber.getText().toString());
        assertTrue(summary.photo1.getDrawable() instanceof BitmapDrawable);
        // The file that does not decode still yields a BitmapDrawable, but one with no bitmap.
        assertNull(((BitmapDrawable) summary.photo2.getDrawable()).getBitmap());

        assertEquals(View.VISIBLE, toggled(summary.photoButton, summary.photoLayout));
        // With a photo present, the no-image placeholder stays hidden.
        assertEquals(View.GONE, summary.noImageLayout.getVisibility());
        assertEquals(View.GONE, toggled(summary.photoButton, summary.photoLayout));
        assertEquals(View.VISIBLE, toggled(summary.policyHolderButton, summary.policyHolderLayout));
        assertEquals(View.GONE, toggled(summary.policyHolderButton, summary.policyHolderLayout));
        assertEquals(View.VISIBLE, toggled(summary.yourVehicleButton, summary.yourVehicleLayout));
        assertEquals(View.GONE, toggled(summary.yourVehicleButton, summary.yourVehicleLayout));
    }
}
