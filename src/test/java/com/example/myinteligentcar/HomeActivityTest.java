/*
 * Tests HomeActivity's tiles, banner, menus, sign-in state, outside links, permission handling and
 * trial gate, each on a newly started activity. Most checks click a view and then read the class
 * or data of the next intent the activity fired. Each click must therefore be followed by exactly
 * one read, which keeps intents paired with their clicks. State is kept in the app preferences
 * (tap counters, LoginStatus, InstallingDate, FullVersion), and tests write them directly to reach
 * a given branch.
 */
package com.example.myinteligentcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.NearByServicesActivity;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.chatbot.ChatViewActivity;
import com.dev.myinteligentcar.chatbot.UserRegisterActivity;
import com.hidecalls.faisalayaz.InApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import alvarix.CallDetectService;
import alvarix.MyService;
import alvarix.TotalDistance;
import evdario.RoadSideAssistance;
import socialhelp.SocialHelp;

public class HomeActivityTest extends AppTest
{
    private static String started(HomeActivity home)
    {
        // Takes the next fired intent off the queue, so calls must follow the clicks in the same
        // order.
        return nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void startsAndShowsItsTiles()
    {
        HomeActivity home = start(HomeActivity.class);
        for (int id : new int[] {R.id.imgRoadHelp, R.id.imgNearByServices, R.id.imgUsageHelp, R.id.imgSocialHelp}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(((TextView) home.findViewById(R.id.btn_login)).getText().length() > 0);
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // Starting home launches MyService and then CallDetectService, in that order.
        assertEquals(CallDetectService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    private static String banner(String counter) throws Exception
    {
        // Only the first object of the counter array is used. The text reproduces the banner's
        // exact spacing, including the double space after serviced.
        JSONObject c = new JSONArray(counter).getJSONObject(0);
        return c.getString("quotecount") + " Quotes compared, " + c.getString("proposalcount") + " Policy serviced  , "
                + c.getString("mealscount") + " Customer serviced";
    }

    /** The banner shows the portal's counters (others may change them meanwhile: before or after). */
    @Test
    public void bannerShowsThePortalsCounters() throws Exception
    {
        String before = banner(Portal.counter());
        TextView title = start(HomeActivity.class).findViewById(R.id.tv_sub_title);
        // Waits for the suffix, which appears only once the counters have been filled in.
        assertTrue(waitFor(10, () -> title.getText().toString().endsWith("Customer serviced")));
        String shown = title.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(banner(Portal.counter())));
    }

    /** Each tile, button and menu item opens its screen; social help asks for contacts first. */
    @Test
    public void tilesAndMenuOpenTheirScreensAndCountTaps()
    {
        // This is a static field, so it keeps its value between tests; clearing it makes the
        // social tile ask for contacts instead of opening SocialHelp.
        HomeActivity.ContactPermission = false;
        // The controller is kept so the activity can be paused and resumed after the grant.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Each row pairs a view with the activity its click must start.
        Object[][] taps = {{R.id.imgRoadHelp, RoadSideAssistance.class}, {R.id.imgNearByServices, NearByServicesActivity.class},
                {R.id.imgUsageHelp, TotalDistance.class}, {R.id.userRegister, UserRegisterActivity.class},
                {R.id.btn_login, Renew_Policy_Login.class}, {R.id.btn_sign_up, Renew_Policy_sign_up.class}};
        for (Object[] tap : taps) {
            home.findViewById((Integer) tap[0]).performClick();
            assertEquals(((Class<?>) tap[1]).getName(), started(home));
        }
        Object[][] menu = {{R.id.road, RoadSideAssistance.class}, {R.id.usage, TotalDistance.class}, {R.id.social, SocialHelp.class}};
        for (Object[] item : menu) {
            shadowOf(home).clickMenuItem((Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), started(home));
        }
        home.findViewById(R.id.imgSocialHelp).performClick();
        // The permission request also appears as a started intent with the platform's
        // REQUEST_PERMISSIONS action, and it must be popped before the next read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(home).getAction());
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Pause and resume let the activity pick up the grant, so the next social tap opens
        // SocialHelp instead of asking again.
        controller.pause().resume();
        home.findViewById(R.id.imgSocialHelp).performClick();
        assertEquals(SocialHelp.class.getName(), started(home));
        // Some of the taps above add to these three counters; the expected totals cover every
        // click in this test.
        assertEquals(1, prefs().getInt("SaveTime", 0));
        assertEquals(2, prefs().getInt("SaveLife", 0));
        assertEquals(1, prefs().getInt("SaveMoney", 0));
    }

    /** Signed out, the menu icon goes to login; signed in, a dialog offers sign-out. */
    @Test
    public void menuIconsSignInOrOffersSignOut()
    {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.openOptionMenu).performClick();
        assertEquals(Renew_Policy_Login.class.getName(), started(home));
        // Following the icon to login also leaves LoginStatus at unDone.
        assertEquals("unDone", prefs().getString("LoginStatus", ""));
        // Once the user is marked signed in, the other icon shows the sign-out dialog instead.
        prefs().edit().putString("LoginStatus", "Done").commit();
        home.findViewById(R.id.openOptionMenus).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You Already Logged In. Can You Signout or Continue as Same User..", shadowOf(dialog).getMessage());
        // The negative button signs out and opens login. Idling runs the click's posted work
        // before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Renew_Policy_Login.class.getName(), started(home));
        assertEquals("unDone", prefs().getString("LoginStatus", ""));
    }

    /** Rate, Facebook and WhatsApp go to outside apps; WhatsApp absent -> toast and its market page. */
    @Test
    public void rateFacebookAndWhatsAppOpenOutsideApps()
    {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.btnMainRateUs).performClick();
        // Rate opens the app's own market page.
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted(home).getDataString());
        home.findViewById(R.id.imgFB).performClick();
        assertEquals("https://www.facebook.com/examplecover", nextStarted(home).getDataString());
        home.findViewById(R.id.ImgShareUs).performClick();
        Intent share = nextStarted(home);
        assertEquals("com.whatsapp.ContactPicker", share.getComponent().getClassName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        // Before the code-99 grant, the chat tile goes to the messaging app. With that app absent,
        // it shows a toast and opens the app's market page.
        home.findViewById(R.id.chatBot).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", nextStarted(home).getDataString());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the package is registered, the same tap opens a conversation instead.
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        home.findViewById(R.id.chatBot).performClick();
        Intent chat = nextStarted(home);
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        assertEquals("910000000000@s.whatsapp.net", chat.getStringExtra("jid"));
    }

    /** The grant of the request-code-99 permissions rebinds the tiles; chat then opens the chat view. */
    @Test
    public void grantOfAllPermissionsMakesChatOpenChatView()
    {
        HomeActivity home = start(HomeActivity.class);
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(99, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission is
        // reported as granted.
        home.onRequestPermissionsResult(99, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        home.findViewById(R.id.chatBot).performClick();
        assertEquals(ChatViewActivity.class.getName(), started(home));
    }

    /**
     * The first start gives the 7-day trial; 7 days on it holds, 10 days on FullVersion is "no",
     * and the usage tile meets the gate: InApp, whose billing answers unpaid.
     */
    @Test
    public void trialEndsAndUsageThenAsksForTheFullVersion()
    {
        // The first start, with no InstallingDate stored, records today's date and grants the
        // trial.
        start(HomeActivity.class);
        assertEquals("Congratulations! 7 days free trial has been given to you.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date()), prefs().getString("InstallingDate", ""));
        assertEquals("yes", prefs().getString("FullVersion", ""));
        long dayMs = 24L * 60 * 60 * 1000;
        // Set exactly 7 days back, the trial still holds; below, 10 days back, it has ended.
        prefs().edit().putString("InstallingDate", day.format(new Date(System.currentTimeMillis() - 7 * dayMs))).commit();
        start(HomeActivity.class);
        assertEquals("yes", prefs().getString("FullVersion", ""));
        prefs().edit().putString("InstallingDate", day.format(new Date(System.currentTimeMillis() - 10 * dayMs))).commit();
        HomeActivity home = start(HomeActivity.class);
        assertEquals("no", prefs().getString("FullVersion", ""));
        home.findViewById(R.id.imgUsageHelp).performClick();
        TotalDistance usage = start(TotalDistance.class, nextStarted(home));
        // With FullVersion set to no, the usage screen finishes at once and forwards to InApp.
        assertTrue(usage.isFinishing());
        InApp inApp = start(InApp.class, nextStarted(usage));
        inApp.findViewById(R.id.btnBuy).performClick();
        // Billing answers unpaid, so FullVersion stays no.
        assertEquals("Full version not purchased.", ((TextView) inApp.findViewById(R.id.txtInApp)).getText().toString());
        assertEquals("no", prefs().getString("FullVersion", ""));
    }
}
