/*
 * Tests the policy-account screens (login, sign-up, password change and reset, the policy request
 * screen, and the free PA request) against the portal server. The tests read the portal's stored
 * data back through Portal and Servers.store(). Helpers type into fields and click submit the way
 * a user would, then wait for a toast or for the screen to finish before checking results. Routing
 * after login depends on the ActivityNM preference: a test sets it before logging in, and login
 * clears it. Each test creates its own user with a fresh mobile number, and the store checks
 * filter by mobile or policy number, so rows left from other runs do not count.
 */
package com.example.myinteligentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;
import com.dev.myinteligentcar.accidenthistory.AccidentDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alvarix.TotalDistance;

/** The account screens against the portal stand-in, and the rules they rest on. */
public class AccountTest extends AppTest
{
    private static void type(Activity screen, int id, String text)
    {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int id)
    {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        // Null when the field has no error, so a test can assert that a field passed validation.
        return error == null ? null : error.toString();
    }

    private static boolean toasted(String text) throws Exception
    {
        // Only the newest toast is compared, so a match that a later toast has replaced is missed.
        return waitFor(10, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String pref(String key)
    {
        // A missing key reads as an empty string, which the ActivityNM checks rely on.
        return prefs().getString(key, "");
    }

    /** Login as TotalDistance's register dialog opens it (with its tag_url), filled and submitted. */
    private static Renew_Policy_Login login(String mobile, String password)
    {
        // The tag_url extra is used only when ActivityNM is tag_url; login then views this
        // address, as the routing test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Renew_Policy_Login.class).putExtra("tag_url", "https://insurer.example");
        Renew_Policy_Login login = start(Renew_Policy_Login.class, intent);
        type(login, R.id.txtMobileNumber, mobile);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnregister).performClick();
        return login;
    }

    private static Renew_Policy_sign_up signUp(String name, String mobile, String email, boolean terms)
    {
        Renew_Policy_sign_up signUp = start(Renew_Policy_sign_up.class);
        type(signUp, R.id.et_name, name);
        type(signUp, R.id.et_mobile_no, mobile);
        type(signUp, R.id.et_email_id, email);
        ((CheckBox) signUp.findViewById(R.id.checkBox1)).setChecked(terms);
        signUp.findViewById(R.id.btnregister).performClick();
        return signUp;
    }

    /** A request screen started with its mode (extra "value"). */
    private static <T extends Activity> T open(Class<T> type, String value)
    {
        // The value extra selects the mode: change_pwd or cancle_pwd for the password screen,
        // changes for the policy screen.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("value", value));
    }

    /** Starts the screen the given one started (its own intent), filling the mobile number. */
    private static <T extends Activity> T next(Activity from, Class<T> type, String mobile)
    {
        // Reuses the exact intent the first screen fired, so its extras, including the mode, carry
        // over.
        T screen = start(type, nextStarted(from));
        type(screen, R.id.et_mobile_no, mobile);
        return screen;
    }

    @Test
    public void loginAsksForFieldsRefusesWrongPasswordAndStoresTheUser() throws Exception
    {
        // For a new user the password is the mobile number, which the good login below relies on.
        JSONObject user = Portal.register(Portal.newMobile());
        String mobile = user.getString("userMobilenumber");
        // A password of a single space is rejected like an empty one.
        Renew_Policy_Login empty = login("", " ");
        assertEquals("Enter mobile number", error(empty, R.id.txtMobileNumber));
        assertEquals("Enter Password", error(empty, R.id.txtPassword));
        Renew_Policy_Login wrong = login(mobile, "wrong");
        assertTrue(toasted("Invalid mobile number or password"));
        // A refused login keeps the screen open for another try.
        assertFalse(wrong.isFinishing());
        Renew_Policy_Login good = login(mobile, mobile);
        // Finishing marks the handled reply; the toast, the next intent and the preferences are
        // read only after it.
        assertTrue(waitFor(10, good::isFinishing));
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), nextStarted(good).getComponent().getClassName());
        // Done is the signed-in value that HomeActivity also checks.
        assertEquals("Done", pref("LoginStatus"));
        assertEquals(user.getString("userId"), pref("UserID"));
        assertEquals(mobile, pref("Usermobile"));
        assertEquals(user.getString("userEmail"), pref("UserEmail"));
        assertEquals(user.getString("deviceId"), pref("DeviceId"));
    }

    /** Routing after login on each ActivityNM value. */
    @Test
    public void loginContinuesWithTheScreenThatAskedForIt() throws Exception
    {
        String mobile = Portal.register(Portal.newMobile()).getString("userMobilenumber");
        // Each row holds an ActivityNM value, the expected target class (null means a view
        // intent), and the expected value extra or URL. tag_url views the address from the extra,
        // change policy opens the request screen in changes mode, and file_claim opens
        // AccidentDetailActivity with no value.
        String[][] routes = {{"tag_url", null, "https://insurer.example"},
                {"change policy", Renew_policy_cancel_changes_activity.class.getName(), "changes"},
                {"file_claim", AccidentDetailActivity.class.getName(), null}};
        for (String[] route : routes) {
            // commit makes sure the value is stored before the login screen reads it.
            prefs().edit().putString("ActivityNM", route[0]).commit();
            Renew_Policy_Login login = login(mobile, mobile);
            // The route name is the failure message, so a failing case identifies itself.
            assertTrue(route[0], waitFor(10, login::isFinishing));
            Intent next = nextStarted(login);
            if (route[1] == null) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(route[2], next.getDataString());
            } else {
                assertEquals(route[1], next.getComponent().getClassName());
                assertEquals(route[2], next.getStringExtra("value"));
            }
            // Login always clears ActivityNM, so the next login falls back to its default route.
            assertEquals("", pref("ActivityNM"));
        }
    }

    @Test
    public void signUpRegistersWithTheMobileNumberAsPassword() throws Exception
    {
        String mobile = Portal.newMobile();
        Renew_Policy_sign_up signUp = signUp("New Driver", mobile, "driver" + mobile + "@example.com", true);
        // The hidden password field mirrors the mobile number, which becomes the account's
        // password.
        assertEquals(mobile, ((TextView) signUp.findViewById(R.id.et_password)).getText().toString());
        assertTrue(waitFor(10, signUp::isFinishing));
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        // Logging in with the mobile number as the password proves the account was created with
        // it.
        JSONObject user = Portal.login(mobile, mobile).getJSONObject("user");
        assertEquals("New Driver", user.getString("userName"));
        assertEquals(user.getString("userId"), pref("UserID"));
        assertEquals(user.getString("deviceId"), pref("DeviceId"));
        signUp.findViewById(R.id.termsClick).performClick();
        // The terms link views the privacy page in a browser.
        assertEquals("https://policyhub.example/privacy-policy/", nextStarted(signUp).getDataString());
    }

    private static int paRequestsOf(String mobile) throws Exception
    {
        JSONArray requests = Servers.store().getJSONArray("paRequests");
        int count = 0;
        for (int i = 0; i < requests.length(); i++) {
            // optString gives an empty string for a missing key, so rows without the field never
            // match.
            count += mobile.equals(requests.getJSONObject(i).optString("userMobilenumber")) ? 1 : 0;
        }
        return count;
    }

    /** The free PA request, sent with the given toast, keeps the screen until it is answered (toasted). */
    private static void finishesOncePaIsAnswered(Activity screen, String toast) throws Exception
    {
        // showedToast searches every toast shown, not just the latest, because the PA reply toast
        // follows soon after.
        assertTrue(waitFor(10, () -> ShadowToast.showedToast(toast)));
        // The screen must not be finishing while the wait dialog is still up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() && screen.isFinishing());
        assertTrue(toasted("Your free PA policy request is received"));
        // The screen finishes only after the PA answer is toasted.
        assertTrue(screen.isFinishing());
    }

    /** The free PA request from login, sign-up (each then opening TotalDistance) and TotalDistance. */
    @Test
    public void freePaPolicyIsRequestedFromLoginSignUpAndUsage() throws Exception
    {
        String registered = Portal.register(Portal.newMobile()).getString("userMobilenumber");
        String received = "Your free PA policy request is received";
        // With free pa policy, login sends the PA request and then opens TotalDistance.
        prefs().edit().putString("ActivityNM", "free pa policy").commit();
        Renew_Policy_Login login = login(registered, registered);
        finishesOncePaIsAnswered(login, "Login successful");
        assertEquals(TotalDistance.class.getName(), nextStarted(login).getComponent().getClassName());
        String mobile = Portal.newMobile();
        prefs().edit().putString("ActivityNM", "free pa policy").commit();
        // Clears earlier toasts so the login's messages cannot satisfy the sign-up waits.
        ShadowToast.reset();
        Renew_Policy_sign_up signUp = signUp("Free Pa", mobile, "pa" + mobile + "@example.com", true);
        finishesOncePaIsAnswered(signUp, "Registered successfully");
        assertEquals(TotalDistance.class.getName(), nextStarted(signUp).getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.imgUsageHelp).performClick();
        TotalDistance usage = start(TotalDistance.class, nextStarted(home));
        // Cleared again, so the received toast must come from the usage screen's own request.
        ShadowToast.reset();
        usage.findViewById(R.id.shareDrive1).performClick();
        assertTrue(toasted(received));
        assertEquals(1, paRequestsOf(registered));
        // The registered user asked once, from login. The new user asked twice, from sign-up and
        // then from the usage tile, which files under the user who signed up last.
        assertEquals(2, paRequestsOf(mobile));
    }

    /** Change password, then forgot password, both reached from the login screen's links. */
    @Test
    public void passwordIsChangedThenResetToTheMobileNumber() throws Exception
    {
        String mobile = Portal.register(Portal.newMobile()).getString("userMobilenumber");
        Renew_Policy_Login login = start(Renew_Policy_Login.class);
        login.findViewById(R.id.tv_change_password).performClick();
        // The change link's intent opens the screen in change mode, with the current password
        // field shown.
        Renew_forgot_change_password change = next(login, Renew_forgot_change_password.class, mobile);
        type(change, R.id.et_current_password, mobile);
        type(change, R.id.et_new_password, "secret" + mobile);
        change.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(10, change::isFinishing));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // errorcode 0 means the portal accepted the new password.
        assertEquals("0", Portal.login(mobile, "secret" + mobile).getString("errorcode"));
        login.findViewById(R.id.tv_forgot_password).performClick();
        Renew_forgot_change_password forgot = next(login, Renew_forgot_change_password.class, mobile);
        // Reset mode hides the current password field, so only the mobile number is needed.
        assertEquals(View.GONE, forgot.findViewById(R.id.et_current_password).getVisibility());
        forgot.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(10, forgot::isFinishing));
        assertEquals("Your password is reset to your mobile number", ShadowToast.getTextOfLatestToast());
        // The reset makes the mobile number the password again, which logging in with it proves.
        assertEquals("0", Portal.login(mobile, mobile).getString("errorcode"));
    }

    /** A login asked for by "cancel policy" opens the request screen, which files the request. */
    @Test
    public void policyCancellationIsRequestedAfterLogin() throws Exception
    {
        String mobile = Portal.register(Portal.newMobile()).getString("userMobilenumber");
        // cancel policy routes login to the request screen.
        prefs().edit().putString("ActivityNM", "cancel policy").commit();
        Renew_Policy_Login login = login(mobile, mobile);
        assertTrue(waitFor(10, login::isFinishing));
        Renew_policy_cancel_changes_activity cancel = start(Renew_policy_cancel_changes_activity.class, nextStarted(login));
        type(cancel, R.id.et_policy_no, "POL-" + mobile);
        type(cancel, R.id.et_details, "Vehicle sold");
        cancel.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(10, cancel::isFinishing));
        assertEquals("Policy cancellation request received", ShadowToast.getTextOfLatestToast());
        JSONArray requests = Servers.store().getJSONArray("policyRequests");
        JSONObject last = null;
        for (int i = 0; i < requests.length(); i++) {
            // Keeps the last matching row, so the newest request with this policy number is the
            // one checked.
            last = ("POL-" + mobile).equals(requests.getJSONObject(i).getString("policyno")) ? requests.getJSONObject(i) : last;
        }
        // The screen files this as requesttype cancel.
        assertEquals("cancel", last.getString("requesttype"));
        assertEquals(mobile, last.getString("mobilenumber"));
        assertEquals("Vehicle sold", last.getString("details"));
    }

    /** Sign-up's checks: mobile of 8+ digits, an email, a name, then the terms box; nothing is sent before. */
    @Test
    public void signUpChecksItsFieldsAndTheTermsBox() throws Exception
    {
        // A blank name, a seven-digit mobile and an address without @ fail together, and all three
        // errors come from one click.
        Renew_Policy_sign_up bad = signUp(" ", "1234567", "not-an-email", true);
        assertEquals("Enter correct mobile number", error(bad, R.id.et_mobile_no));
        assertEquals("Enter correct email id", error(bad, R.id.et_email_id));
        assertEquals("Enter user name", error(bad, R.id.et_name));
        type(bad, R.id.et_mobile_no, "");
        // Emptying the mobile field turns the password text back into the word Password, so that
        // field follows the mobile number as it is typed.
        assertEquals("Password", ((TextView) bad.findViewById(R.id.et_password)).getText().toString());
        // A 9 followed by newMobile without its first three characters: a shorter number that
        // still passes the length check, as the assertion below shows.
        String mobile = "9" + Portal.newMobile().substring(3);
        Renew_Policy_sign_up noTerms = signUp("Short Number", mobile, "s" + mobile + "@example.com", false);
        assertNull(error(noTerms, R.id.et_mobile_no));
        assertEquals("Accept terms and conditions first", ShadowToast.getTextOfLatestToast());
        // A false result after a wait of 2 shows the screen stays open.
        assertFalse(waitFor(2, noTerms::isFinishing));
        // errorcode 1: no account exists for this number, so nothing was sent without the terms.
        assertEquals("1", Portal.login(mobile, mobile).getString("errorcode"));
    }

    /** The password and policy screens' required fields, by mode. */
    @Test
    public void requestScreensAskForTheirFields()
    {
        // change_pwd requires the mobile number and both passwords.
        Renew_forgot_change_password change = open(Renew_forgot_change_password.class, "change_pwd");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter mobile number", error(change, R.id.et_mobile_no));
        assertEquals("Enter Password", error(change, R.id.et_current_password));
        assertEquals("Enter new password", error(change, R.id.et_new_password));
        Renew_forgot_change_password forgot = open(Renew_forgot_change_password.class, "cancle_pwd");
        forgot.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter mobile number", error(forgot, R.id.et_mobile_no));
        // cancle_pwd skips the current password check.
        assertNull(error(forgot, R.id.et_current_password));
        Renew_policy_cancel_changes_activity policy = open(Renew_policy_cancel_changes_activity.class, "changes");
        policy.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter policy number", error(policy, R.id.et_policy_no));
        assertEquals("Enter details", error(policy, R.id.et_details));
        // Failed validation never finishes a screen.
        assertFalse(change.isFinishing() || forgot.isFinishing() || policy.isFinishing());
    }

    /** An error page that is not JSON (parse-server's HTML 404 here) takes login's and sign-up's wait dialog away. */
    @Test
    public void aNonJsonErrorPageTakesTheWaitDialogAway() throws Exception
    {
        // Only this host's value is saved, and both properties are restored to it.
        String portal = System.getProperty("server.api.policy-portal.example");
        String[] hosts = {"server.api.policy-portal.example", "server.platform.policyhub.example"};
        for (String host : hosts) {
            // Points both hosts at parse.server without its /parse/ path, so the requests get an
            // error page instead of JSON.
            System.setProperty(host, System.getProperty("parse.server").replace("/parse/", ""));
        }
        try {
            String mobile = Portal.newMobile();
            login(mobile, mobile);
            // The wait dialog must close even though the reply cannot be parsed.
            assertTrue(waitFor(10, () -> !ShadowDialog.getLatestDialog().isShowing()));
            signUp("Html Page", mobile, "html" + mobile + "@example.com", true);
            assertTrue(waitFor(10, () -> !ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            for (String host : hosts) {
                System.setProperty(host, portal);
            }
        }
    }

    /** The portal's refusals are toasted and the screen stays for another try. */
    @Test
    public void portalRefusalsAreToastedAndTheScreenStays() throws Exception
    {
        String mobile = Portal.register(Portal.newMobile()).getString("userMobilenumber");
        // Signing up again with a registered mobile number is refused.
        Renew_Policy_sign_up again = signUp("Again", mobile, "again" + mobile + "@example.com", true);
        assertTrue(toasted("This mobile number is already registered, please sign in"));
        Renew_forgot_change_password change = open(Renew_forgot_change_password.class, "change_pwd");
        type(change, R.id.et_mobile_no, mobile);
        type(change, R.id.et_current_password, "not-it");
        type(change, R.id.et_new_password, "whatever");
        change.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted("Invalid mobile number or current password"));
        Renew_forgot_change_password forgot = open(Renew_forgot_change_password.class, "cancle_pwd");
        // A fresh number that was never registered.
        type(forgot, R.id.et_mobile_no, Portal.newMobile());
        forgot.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted("This mobile number is not registered"));
        Renew_policy_cancel_changes_activity policy = open(Renew_policy_cancel_changes_activity.class, "changes");
        // Nothing in this test signs in, so the policy request is answered with Please sign in
        // again.
        type(policy, R.id.et_policy_no, "POL-1");
        type(policy, R.id.et_details, "Signed out");
        policy.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted("Please sign in again"));
        assertFalse(again.isFinishing() || change.isFinishing() || forgot.isFinishing() || policy.isFinishing());
    }
}
