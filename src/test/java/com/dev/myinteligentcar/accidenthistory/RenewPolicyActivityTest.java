/*
 * Robolectric tests of the policy renewal form: the pick lists behind its ten fields, the
 * validation dialog that names the empty ones, and a full submit. The submit is checked against
 * the test server's renewpolicy records and against the two mails the Mail rule catches. fill()
 * taps each field and chooses a row from the list dialog that opens. The order in fields() must
 * therefore match both the form's validation order and the server columns that the submit test
 * reads.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dev.myinteligentcar.Mail;
import com.dev.myinteligentcar.Servers;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RenewPolicyActivityTest extends RenewalTest
{
    /**
     * Catches the mails the app sends during a test; the submit test waits on it for two.
     */
    @Rule
    public Mail mail = new Mail();

    /**
     * The message for an untouched form: all ten fields in form order, joined by a comma and a
     * newline, spelled exactly as the app writes them.
     */
    private static final String ALL_MISSING = "-Car Make,\n-Model,\n-Car registerd year,\n-Marital Status,\n-Gender,"
            + "\n-Date of Birth,\n-Driving For Years,\n-Number of Claims,\n-NDC,\n-Demerit Points";

    /** Taps each field of the form in order and picks the given row, skipping the fields left out. */
    private static void fill(RenewPolicyActivity form, int row, EditText... skip)
    {
        for (EditText field : fields(form)) {
            // Fields are skipped by identity, so passing form.model leaves only that field empty.
            if (!Arrays.asList(skip).contains(field)) {
                field.performClick();
                // Picks row 1 from the dialog the click just opened; the models list is empty
                // until a make is chosen, so carMake must stay ahead of model in fields() or
                // rows().get fails.
                choose(rows().get(row));
            }
        }
    }

    private static List<EditText> fields(RenewPolicyActivity form)
    {
        return Arrays.asList(form.carMake, form.model, form.registeredYear, form.maritalStatus, form.gender, form.year,
                form.noOfYears, form.noOfClaims, form.ndc, form.noOfDemerit);
    }

    private static AlertDialog thanks() throws Exception
    {
        // Polls until a real alert is showing, not the ProgressDialog (itself an AlertDialog) that
        // the submit shows first.
        waitFor(15, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void renewalIsSavedThankedAndMailedToUserAndHelpDesk() throws Exception
    {
        // A fresh user id for each run, so the server lookup by user_id cannot match a record left
        // by an earlier run.
        String user = "renewal-" + System.nanoTime();
        String email = user.toLowerCase() + "@example.test";
        prefs().edit().putString("UserID", user).putString("UserEmail", email).apply();
        RenewPolicyActivity form = start(RenewPolicyActivity.class);

        form.policyDone.performClick();
        // An untouched form names every field and sends nothing.
        assertEquals(ALL_MISSING, validation());
        fill(form, 1);
        form.policyDone.performClick();

        AlertDialog dialog = thanks();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Thank you very much for sumbitting your detail"));
        // Queries the test server's renewpolicy records for this user and takes the first one.
        JSONObject row = Servers.find("renewpolicy", new JSONObject().put("user_id", user), true).getJSONObject(0);
        String[] columns = {"canmake", "model", "reg_year", "m_status", "gender", "born", "drive_for", "no_claims", "ncd", "d_points"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(fields(form).get(i).getText().toString(), row.getString(columns[i]));
        }
        // Row 1 of the make list is AUDI and row 1 of its models is this one, so these checks pin
        // the list contents, not only the copying of the fields.
        assertEquals("AUDI", row.getString("canmake"));
        assertEquals("A1 1.4 TFSI 122BHP", row.getString("model"));

        MimeMessage[] mails = mail.waitFor(2);
        assertEquals(2, mails.length);
        HashSet<String> to = new HashSet<>();
        for (MimeMessage message : mails) {
            assertEquals("Thanks for submitting your claim", message.getSubject());
            to.add(((InternetAddress) message.getAllRecipients()[0]).getAddress());
        }
        // One mail goes to the user and one to the help desk; a set is used because the order in
        // which they arrive is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(email, "helpdesk@vendor.example")), to);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the thanks dialog closes the form.
        assertTrue(waitFor(2, form::isFinishing));
    }

    @Test
    public void pickListsFollowTheMakeAndTheYear() throws Exception
    {
        RenewPolicyActivity form = start(RenewPolicyActivity.class);
        form.model.performClick();
        // The model field opens an empty list until a make is chosen.
        assertTrue("no models before a make", rows().isEmpty());
        form.carMake.performClick();
        List<String> makes = rows();
        assertEquals(39, makes.size());
        for (int i = 0; i < makes.size(); i++) {
            // Text is put in the model field before each make so the test can see the new make
            // clear it.
            form.model.setText("x");
            form.carMake.performClick();
            choose(makes.get(i));
            assertEquals(makes.get(i), form.carMake.getText().toString());
            assertEquals("a new make clears the model", "", form.model.getText().toString());
            assertFalse(makes.get(i) + " has models", form.modelList.isEmpty());
        }
        form.model.performClick();
        // After the loop, modelList belongs to the last make, and the model dialog lists exactly
        // those rows.
        assertEquals(form.modelList, rows());
        assertTrue(form.modelList.contains("XC90 T6"));

        // With year as the current year, registered years run from year - 12 to year (13 values)
        // and birth years from year - 70 to year - 20 (51 values).
        int year = Calendar.getInstance().get(Calendar.YEAR);
        form.registeredYear.performClick();
        List<String> registered = rows();
        assertEquals(Arrays.asList(String.valueOf(year - 12), String.valueOf(year)),
                Arrays.asList(registered.get(0), registered.get(registered.size() - 1)));
        assertEquals(13, registered.size());
        form.year.performClick();
        List<String> born = rows();
        assertEquals(Arrays.asList(String.valueOf(year - 70), String.valueOf(year - 20)),
                Arrays.asList(born.get(0), born.get(born.size() - 1)));
        assertEquals(51, born.size());
    }

    @Test
    public void validationListsOnlyTheMissingFieldsInFormOrder() throws Exception
    {
        RenewPolicyActivity form = start(RenewPolicyActivity.class);
        // Row 0 here, unlike the submit test; the message keeps form order whichever fields are
        // left empty.
        fill(form, 0, form.model, form.gender);
        form.policyDone.performClick();
        assertEquals("-Model,\n-Gender", validation());

        form = start(RenewPolicyActivity.class);
        fill(form, 0, form.carMake, form.model, form.noOfDemerit);
        form.policyDone.performClick();
        assertEquals("-Car Make,\n-Model,\n-Demerit Points", validation());

        form = start(RenewPolicyActivity.class);
        fill(form, 0, form.noOfDemerit);
        form.policyDone.performClick();
        assertEquals("-Demerit Points", validation());
    }
}
