/*
 * Drives UserRegisterActivity from the home tile through the terms dialog, a full registration and
 * the follow-up SMS, then tests field validation on its own. The successful path is checked three
 * ways: the row the server stored for the mobile number, the values saved in preferences, and the
 * SMS intent fired from the thank-you dialog. Validation runs in rounds, which show that the
 * fields are checked before the terms box and that nothing is sent until both pass.
 */
package com.dev.myinteligentcar.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;
import com.example.myinteligentcar.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserRegisterActivityTest extends AppTest
{
    /** Types the four fields (a new entry clears a field's earlier error). */
    static void fill(UserRegisterActivity register, String name, String mobile, String email, String vehicleNo)
    {
        String[] values = {name, mobile, email, vehicleNo};
        EditText[] fields = {register.userName, register.userMobile, register.userEmail, register.userVehicleNo};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
            // Clearing here means that any error seen after the next click was set by that click.
            fields[i].setError(null);
        }
    }

    @Test
    public void registersThenSendsTheOtpBySms() throws Exception
    {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.userRegister).performClick();
        UserRegisterActivity register = start(UserRegisterActivity.class, nextStarted(home));

        register.termsClick.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("http://www.terms-page.example/privacy",
                shadowOf((WebView) terms.findViewById(R.id.termsWebSite)).getLastLoadedUrl());
        terms.findViewById(R.id.dismissWebView).performClick();
        assertFalse(terms.isShowing());

        // A 9 followed by up to nine random digits, so a rerun against the same server is unlikely
        // to reuse an earlier row's mobile number.
        String mobile = "9" + (long) (Math.random() * 1e9);
        fill(register, "Ravi", mobile, "ravi@example.com", "KA01AB1234");
        register.car.setChecked(true);
        register.terms.setChecked(true);
        register.userRegister.performClick();
        // The registration reply is taken as complete only once an alert whose message starts with
        // Thank you is showing.
        assertTrue(waitFor(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Thank you")));

        // Reads back the server row keyed by this run's mobile number.
        JSONObject row = Servers.first("registerhome", "mobilenumber", mobile);
        assertEquals("Ravi", row.getString("name"));
        assertEquals("car", row.getString("vehicle_type"));
        assertEquals("KA01AB1234", row.getString("vehicalnumber"));
        // All four stored values are joined into one assertion, so a mismatch shows every field at
        // once.
        assertEquals("Ravi " + mobile + " ravi@example.com KA01AB1234", prefs().getString("userRegName", "") + " "
                + prefs().getString("userRegMobile", "") + " " + prefs().getString("userRegEmail", "") + " " + prefs().getString("userRegVehicleNo", ""));
        // The OTP is the mobile number followed by the vehicle number, for example
        // 9123456789KA01AB1234.
        assertEquals(mobile + "KA01AB1234", prefs().getString("userOtp", ""));

        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the button's posted work so the SMS intent has been fired before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = nextStarted(register);
        assertEquals("smsto:" + mobile, sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("your OTP is " + mobile + "KA01AB1234"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void validatesEachFieldThenAsksForTheTerms()
    {
        UserRegisterActivity register = start(UserRegisterActivity.class);
        register.userRegister.performClick();
        // An empty form flags all four fields from one click instead of stopping at the first.
        assertNotNull(register.userName.getError());
        assertNotNull(register.userMobile.getError());
        assertNotNull(register.userEmail.getError());
        assertNotNull(register.userVehicleNo.getError());

        // Each value except the name just misses: a seven-digit mobile, an email with no dot after
        // the @, and a six-character vehicle number.
        fill(register, "Ravi", "1234567", "ravi@example", "KA0112");
        register.userRegister.performClick();
        assertNull(register.userName.getError());
        assertNotNull(register.userMobile.getError());
        assertNotNull(register.userEmail.getError());
        assertNotNull(register.userVehicleNo.getError());
        // No toast yet, because the terms box is checked only after every field passes.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The smallest values that pass: eight digits and seven characters. With the terms box
        // unchecked, only the toast appears.
        fill(register, "Ravi", "12345678", "ravi@example.com", "KA01123");
        register.userRegister.performClick();
        assertEquals("Accept terms and conditions first", ShadowToast.getTextOfLatestToast());
        // No dialog appears, so nothing was submitted.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
