package com.dev.myinteligentcar.accidenthistory;

import static com.dev.myinteligentcar.accidenthistory.Screens.pick;
import static com.dev.myinteligentcar.accidenthistory.Screens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.dev.myinteligentcar.AppTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RenewPolicySummeryActivityTest extends AppTest
{
    private static int toggled(CheckBox toggle, View section)
    {
        toggle.performClick();
        return section.getVisibility();
    }

    @Test
    public void summaryShowsTheStoredAnswersBehindItsToggles() throws Exception
    {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "front.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        store("PhotoA", photo.getAbsolutePath());
        store("policyHolderFirstName", "Ann");
        store("policyHolderEmail", "ann@example.test");
        store("yourVehiclePolicyNo", "POL-77");
        RenewpolicyExpiredActivity hub = start(RenewpolicyExpiredActivity.class);
        pick(0);
        hub.accidentSummary.performClick();
        RenewPolicySummeryActivity summary = start(RenewPolicySummeryActivity.class, nextStarted(hub));

        assertEquals("Ann", summary.policyHolderFirstName.getText().toString());
        assertEquals("No Information", summary.policyHolderLastName.getText().toString());
        assertEquals("ann@example.test", summary.policyHolderEmail.getText().toString());
        assertEquals("POL-77", summary.vehiclePolicyNumber.getText().toString());
        assertTrue(summary.photo1.getDrawable() instanceof BitmapDrawable);

        assertEquals(View.VISIBLE, toggled(summary.photoButton, summary.photoLayout));
        assertEquals(View.GONE, summary.noImageLayout.getVisibility());
        assertEquals(View.GONE, toggled(summary.photoButton, summary.photoLayout));
        assertEquals(View.VISIBLE, toggled(summary.policyHolderButton, summary.policyHolderLayout));
        assertEquals(View.GONE, toggled(summary.policyHolderButton, summary.policyHolderLayout));
        assertEquals(View.VISIBLE, toggled(summary.yourVehicleButton, summary.yourVehicleLayout));
        assertEquals(View.GONE, toggled(summary.yourVehicleButton, summary.yourVehicleLayout));
    }
}
