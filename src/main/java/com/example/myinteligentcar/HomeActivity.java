/*
 * Drives the home screen: onCreate inflates the layout, checks storage permission, fetches service
 * counters from a web endpoint into a scrolling subtitle, and binds each tile to its screen, a
 * store page, a share or chat intent, or the login flow. The roadside, social and usage tiles each
 * bump one of three counters in default SharedPreferences through mostUsedFunction before opening
 * their screen. is7Days records the first-run date in the same preferences and keeps the
 * "FullVersion" flag in step with a seven-day window. onResume refreshes static permission flags
 * that the social tile reads. When request 99 is granted, onRequestPermissionsResult re-finds the
 * views and rebinds the tiles.
 */
package com.example.myinteligentcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.myinteligentcar.NearByServicesActivity;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.dev.myinteligentcar.chatbot.ChatViewActivity;
import com.dev.myinteligentcar.chatbot.UserRegisterActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import evdario.RoadSideAssistance;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evdario.RegsiterVehicle;

import socialhelp.SocialHelp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import alvarix.CallDetectService;
import alvarix.MyService;
import alvarix.TotalDistance;

public class HomeActivity extends Activity
{
     ImageView fbLike;
    /**
     * The tile views are looked up in onCreate and looked up again in onRequestPermissionsResult,
     * where new listeners replace the earlier ones.
     */
    ImageView shareUs,rateUs,chatBot;
    LinearLayout imgRoad,imgNearBy;
    LinearLayout imgUsage,social;
    /**
     * Static and public, so one instance is shared across the process; this class calls
     * checkPermission on it with request code 0 for storage and 1 for contacts.
     */
    public static UserPermission userPermission=new UserPermission();
    /**
     * Process-wide flags, public so other classes can read them; onResume sets them from
     * checkSelfPermission, and in this class only ContactPermission is read, by the social tile.
     */
    public static boolean StoragePermission=false;
    public static boolean CallPermission=false;
    public static boolean LocationPermission=false;
    public static boolean SMSPermission=false;
    public static boolean ContactPermission=false;
    /**
     * Day-only pattern: the install day is stored as text, and parsing it back gives midnight
     * local time of that day, so the trial counts from the start of the install day rather than
     * the install moment.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 86,400,000 milliseconds, one day.
     */
    private final long ONE_DAY = 1000 * 60 * 60 * 24;
     TextView userRegister;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The subtitle must be found before getDataFromServer runs, because the response callback
        // writes the counters into it; selecting it lets a marquee-styled TextView scroll.
        tv_sub_title = findViewById(R.id.tv_sub_title);
        tv_sub_title.setSelected(true);
        // Request code 0 with label "All"; onRequestPermissionsResult handles only code 99, so the
        // answer to this request is not acted on in this class.
        userPermission.checkPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,0,"All");
        // Created before any listener is bound, since the option-icon listeners below read and
        // write the login status through it.
        preferenceManager = new PrefrenceManager(getApplicationContext());

        // The request is asynchronous, so the subtitle keeps its layout text until the response
        // arrives and onSuccess fills it in.
        getDataFromServer();
        btn_login = findViewById(R.id.btn_login);
        btn_reg = findViewById(R.id.btn_sign_up);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Renew_Policy_sign_up.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        rateUs=findViewById(R.id.btnMainRateUs);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app through the market scheme first; if no activity handles it,
                // ActivityNotFoundException is caught and the same listing opens as a web page.
                String appPackageName=getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
                }
            }
        });


        fbLike=findViewById(R.id.imgFB);
        fbLike.setOnClickListener(new View.OnClickListener()
        {
           @Override
           public void onClick(View v)
           {
               // Any failure to open the page, such as no browser being present, is swallowed with
               // no message to the user.
               try {
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecover")));
                   }
               catch (Exception e)
                   {
                   }
           }
        });
        shareUs=findViewById(R.id.ImgShareUs);
        shareUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Targets the WhatsApp contact picker directly by component; if that app is
                    // missing, startActivity throws and the catch shows a toast instead.
                    ComponentName comp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
                    Intent waIntent = new Intent();
                    waIntent.setComponent(comp);
                    waIntent.setType("text/plain");
                    waIntent.putExtra(Intent.EXTRA_TEXT, "I am using ExampleCover App to buy and service my insurance policy and become part of social movement to eradicate hunger , Click this below and install.\nhttps://play.google.com/store/apps/details?id=com.dev.myinteligentcar&hl=en");
                    startActivity(waIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Sorry! Unable to share, whatsapp not installed in your device",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Clears the permanent-menu-key flag so the action bar shows an overflow button; see
        // getOverflowMenu.
        getOverflowMenu();
        imgRoad=findViewById(R.id.imgRoadHelp);
        imgRoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Code "1" counts toward SaveTime before the screen opens.
                    mostUsedFunction("1");
                     Intent i = new Intent(getApplicationContext(), RoadSideAssistance.class);
                    startActivity(i);
                    overridePendingTransition(R.animator.a1, R.animator.a2);
            }
        });
        // Unlike the roadside, usage and social tiles, near-by services is not tallied by
        // mostUsedFunction.
        imgNearBy = findViewById(R.id.imgNearByServices);
        imgNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), NearByServicesActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.a1, R.animator.a2);
            }
        });
        imgUsage=findViewById(R.id.imgUsageHelp);
        imgUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "3" falls to the else branch and counts toward SaveMoney.
                mostUsedFunction("3");
                Intent i = new Intent(getApplicationContext(), TotalDistance.class);
                startActivity(i);
                overridePendingTransition(R.animator.a1, R.animator.a2);
            }
        });
        social=findViewById(R.id.imgSocialHelp);
        social.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code "2" counts toward SaveLife, and it is tallied even when the screen does not
                // open for lack of permission.
                mostUsedFunction("2");
                // ContactPermission is refreshed in onResume. If it is false, the contacts request
                // goes out with code 1; once the permission is granted, a later onResume sets the
                // flag, so the next tap opens SocialHelp.
                if(ContactPermission) {
                    Intent i = new Intent(getApplicationContext(), SocialHelp.class);
                    startActivity(i);
                    overridePendingTransition(R.animator.a1, R.animator.a2);
                }
                else
                {
                    userPermission.checkPermission(HomeActivity.this,android.Manifest.permission.READ_CONTACTS,1,"Contact Permission");
                }
            }
        });
        // Keeps the 7-day trial: FullVersion is "yes" within 7 days of the install date, else "no".
        is7Days();
        // Both services are started on every onCreate; a second startService on a running service
        // only delivers another start command and does not create a second instance.
        startService(new Intent(this, MyService.class));
        startService(new Intent(this, CallDetectService.class));
        final ImageView imgOptionMenu=findViewById(R.id.openOptionMenu);
        imgOptionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Both option icons share this logic. When the stored status is "Done", a dialog
                // offers Continue, which only dismisses it, or SignOut. Any other status is reset
                // to "unDone" and the user goes straight to the login screen.
                if (preferenceManager.getLoginStatus().equals("Done")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeActivity.this);
                    builder.setMessage("You Already Logged In. Can You Signout or Continue as Same User..");

                    builder.setPositiveButton("Continue",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // SignOut marks the user as logged out before opening the login screen, so the
                    // stored status already reads "unDone" when that screen starts.
                    builder.setNegativeButton("SignOut", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferenceManager.setLoginStatus("unDone");
                            startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    });
                    // Back and outside taps cannot close the dialog, so the user must pick one of
                    // the two buttons.
                    builder.setCancelable(false);
                    builder.show();


                }else {
                    preferenceManager.setLoginStatus("unDone");
                    startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

        });
        // Second icon with the same behaviour as openOptionMenu.
        final ImageView imgOptionMenus=findViewById(R.id.openOptionMenus);
        imgOptionMenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (preferenceManager.getLoginStatus().equals("Done")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            HomeActivity.this);
                    builder.setMessage("You Already Logged In. Can You Signout or Continue as Same User..");

                    builder.setPositiveButton("Continue",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("SignOut", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferenceManager.setLoginStatus("unDone");
                            startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    });
                    builder.setCancelable(false);
                    builder.show();


                }else {
                    preferenceManager.setLoginStatus("unDone");
                    startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        chatBot=findViewById(R.id.chatBot);
        chatBot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chat with a fixed number, or the store page when WhatsApp is missing;
                // see openWhatsApp.
                openWhatsApp();
            }
        });
        userRegister=findViewById(R.id.userRegister);
        userRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, UserRegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.a1, R.animator.a2);
            }
        });
    }
    /**
     * Assigned in onCreate and read by the login-status listeners, which can only fire after
     * onCreate has run.
     */
    PrefrenceManager preferenceManager;
    Button btn_login,btn_reg;

    /**
     * Registration prompt that ends this screen either way: Register opens RegsiterVehicle and
     * then finishes, and Cancel just finishes; setCancelable(false) forces one of the two.
     */
    public void vehiceAlert(String message)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage(message).setCancelable(false).setPositiveButton("Register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id)
            {
                Intent i = new Intent(getApplicationContext(), RegsiterVehicle.class);
                startActivity(i);
                finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id)
            {
                finish();
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with Calligraphy so that views later inflated by setContentView
        // pick up its font settings; this must happen here, before any inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Uses reflection to set ViewConfiguration's private static field sHasPermanentMenuKey to
     * false, so the framework acts as if there were no hardware menu key and shows an overflow
     * button in the action bar. Because the field is static, the change lasts for the whole
     * process. Any reflection failure is printed and then ignored.
     */
    private void getOverflowMenu()
    {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null)
            {
                // The field is private, so access must be opened before it can be written.
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

/**
 * Bumps one of three usage tallies kept in default SharedPreferences: "1" adds to SaveTime, "2" to
 * SaveLife, and any other string to SaveMoney. All three are read and written back together, so
 * the two untouched keys are rewritten with their current values. Example: stored 2, 0, 5 with str
 * "3" gives 2, 0, 6. str must not be null, since equals is called on it.
 */
void  mostUsedFunction(String str)
{
    SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(this);
    int saveTime=prefs.getInt("SaveTime",0);
    int saveLife=prefs.getInt("SaveLife",0);
    int saveMoney=prefs.getInt("SaveMoney",0);
    if(str.equals("1"))
    {
        saveTime++;
    }
    else
        if(str.equals("2"))
    {
        saveLife++;
    }
    else
    {
        saveMoney++;
    }
    SharedPreferences.Editor editor= prefs.edit();
    editor.putInt("SaveTime",saveTime);
    editor.putInt("SaveLife",saveLife);
    editor.putInt("SaveMoney",saveMoney);
    // commit writes synchronously on the calling thread, so the new tally is saved before the next
    // screen starts.
    editor.commit();
}
    /**
     * Only request code 99 has a handler; any other code falls out of the switch with no action.
     * On a grant, the views are found again and fresh listeners replace the onCreate ones, and
     * getOverflowMenu and is7Days run again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions [], int[] grantResults)
    {
        switch (requestCode) {
            case 99: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same store-then-web fallback as in onCreate.
                    rateUs=findViewById(R.id.btnMainRateUs);
                    rateUs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String appPackageName=getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
                            }
                        }
                    });
                    fbLike=findViewById(R.id.imgFB);
                    fbLike.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecover")));
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    });
                    shareUs=findViewById(R.id.ImgShareUs);
                    shareUs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                ComponentName comp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
                                Intent waIntent = new Intent();
                                waIntent.setComponent(comp);
                                waIntent.setType("text/plain");
                                // This share text differs from the one bound in onCreate, so after
                                // a grant the share tile sends this message instead.
                                waIntent.putExtra(Intent.EXTRA_TEXT, "I am using ExampleCover to get personalize insurance service to cover my financial risk, you can download App\nhttps://link.example/app");
                                startActivity(waIntent);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Sorry! Unable to share, whatsapp not installed in your device",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    getOverflowMenu();
                    imgRoad=findViewById(R.id.imgRoadHelp);
                    imgRoad.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mostUsedFunction("1");
                            Intent i = new Intent(getApplicationContext(), RoadSideAssistance.class);
                            startActivity(i);
                            overridePendingTransition(R.animator.a1, R.animator.a2);
                        }
                    });
                    imgUsage=findViewById(R.id.imgUsageHelp);
                    imgUsage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mostUsedFunction("3");
                            Intent i = new Intent(getApplicationContext(), TotalDistance.class);
                            startActivity(i);
                            overridePendingTransition(R.animator.a1, R.animator.a2);
                        }
                    });
                    social=findViewById(R.id.imgSocialHelp);
                    // The rebound social tile opens SocialHelp directly, with no ContactPermission
                    // check.
                    social.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mostUsedFunction("2");
                            Intent i = new Intent(getApplicationContext(), SocialHelp.class);
                            startActivity(i);
                            overridePendingTransition(R.animator.a1, R.animator.a2);
                        }
                    });
                    // Runs the trial check again; on a first run it would also record the install
                    // date and show the trial dialog.
                    is7Days();
                    final ImageView imgOptionMenu=findViewById(R.id.openOptionMenu);
                    imgOptionMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (preferenceManager.getLoginStatus().equals("Done")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        HomeActivity.this);
                                builder.setMessage("You Already Logged In. Can You Signout or Continue as Same User..");

                                builder.setPositiveButton("Continue",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("SignOut", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preferenceManager.setLoginStatus("unDone");
                                        startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();

                            }else {
                                preferenceManager.setLoginStatus("unDone");
                                startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    });
                    final ImageView imgOptionMenus=findViewById(R.id.openOptionMenus);
                    imgOptionMenus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            if (preferenceManager.getLoginStatus().equals("Done")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        HomeActivity.this);
                                builder.setMessage("You Already Logged In. Can You Signout or Continue as Same User..");

                                builder.setPositiveButton("Continue",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("SignOut", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preferenceManager.setLoginStatus("unDone");
                                        startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();
                            }else {
                                preferenceManager.setLoginStatus("unDone");
                                startActivity(new Intent(getApplicationContext(), Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    });
                    chatBot=findViewById(R.id.chatBot);
                    // After a grant, chatBot opens ChatViewActivity inside the app instead of the
                    // WhatsApp chat bound in onCreate.
                    chatBot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HomeActivity.this, ChatViewActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.animator.a1, R.animator.a2);
                        }
                    });
                    userRegister=findViewById(R.id.userRegister);
                    userRegister.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HomeActivity.this, UserRegisterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.animator.a1, R.animator.a2);
                        }
                    });

                }
                return;
            }

        }
    }

    /**
     * When WhatsApp is installed, opens its conversation screen directly by component. The chat is
     * addressed through the jid extra, built from the number with separators stripped plus the
     * WhatsApp user suffix, and the text "Hi" is prefilled. Otherwise a toast is shown and the
     * WhatsApp store listing opens through the market scheme.
     */
    private void openWhatsApp() {
        if(whatsappInstalledOrNot("com.whatsapp")) {
            String phoneNumber = "910000000000"; // E164 format without '+' sign
            String message = "Hi";
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(phoneNumber) + "@s.whatsapp.net");
            startActivity(sendIntent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(whatsappIntent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which maps to
     * false; a found package maps to true.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Prompt that cannot be dismissed by back or outside taps: Register opens UserRegisterActivity
     * with the same slide animation as the tiles, and Cancel closes the dialog.
     */
    private void openRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("Register to enjoy our services").setCancelable(false).setPositiveButton("Register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
                Intent i = new Intent(getApplicationContext(), UserRegisterActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.a1, R.animator.a2);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    TextView welcomeMessage, tv_sub_title;

    @Override
    protected void onResume() {
        super.onResume();
        welcomeMessage = findViewById(R.id.welcomeMessage);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String userRegName = prefs.getString("userRegName", "");
        // These static flags are only ever set to true here. They start false in each new process.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            StoragePermission = true;
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            CallPermission = true;
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ContactPermission = true;
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationPermission = true;
        }
    }

    /**
     * True when "userRegName" holds any non-whitespace text; a missing key yields "" and so false,
     * and "  " trims to "" and is also false.
     */
    private boolean checkUserRegister() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String userRegName = prefs.getString("userRegName", "");
        if (userRegName.trim().equals("")) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * True when "VehicleType" is non-empty; there is no trim, so a value of a single space counts
     * as a vehicle.
     */
    private boolean isVehicleExist() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String vehicleType = prefs.getString("VehicleType", "");
        if (vehicleType.equals("")) {

            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        switch (id)
        {
            case R.id.road:
                startActivity(new Intent(getApplicationContext(),RoadSideAssistance.class));
                break;
            case R.id.usage:
                startActivity(new Intent(getApplicationContext(),TotalDistance.class));
                break;
            case R.id.social:
                startActivity(new Intent(getApplicationContext(),SocialHelp.class));
                break;
        }
        return true;
    }
    /**
     * Like vehiceAlert but keeps this screen open: Register opens RegsiterVehicle without finish,
     * and Cancel does nothing beyond the dialog closing.
     */
    public void alert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage(message).setCancelable(false).setPositiveButton("Register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
                Intent i = new Intent(getApplicationContext(), RegsiterVehicle.class);
                startActivity(i);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /**
     * Stores "yes" or "no" under "FullVersion"; commit is synchronous, so the value is saved
     * before the call returns.
     */
    void setFullVersion(String str)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("FullVersion", str);
        editor.commit();
    }

    /**
     * On the first run, when there is no "InstallingDate", it saves today as yyyy-MM-dd, sets
     * FullVersion to "yes", shows the trial dialog and returns. Otherwise it parses the stored
     * date to midnight of that day and finds whole days elapsed by dividing the millisecond
     * difference by 86,400,000. Example: 7 days and 23 hours after that midnight gives 7, which is
     * not above 7, so "yes"; 8 days later gives 8, so "no".
     */
    void is7Days() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String fromDateInString = sharedPrefs.getString("InstallingDate", "");
        Date toDate, fromDate;
        if (fromDateInString.equals("")) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            toDate = new Date();
            String firstDate = formatter.format(toDate);
            editor.putString("InstallingDate", firstDate);
            editor.commit();
            setFullVersion("yes");

            alertTrial("Congratulations! 7 days free trial has been given to you.");
            return;
        } else {
            fromDate = null;
            try {
                fromDate = formatter.parse(fromDateInString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date currentDate = new Date();
        long diff = currentDate.getTime() - fromDate.getTime();
        // Integer division truncates, so partial days never count; a clock set back before the
        // install day gives zero or a negative value, which stays "yes".
        long diffDays = diff / (24 * 60 * 60 * 1000);

        if (diffDays > 7) {
            setFullVersion("no");
        } else {
            setFullVersion("yes");
        }


    }

    /**
     * Information-only dialog: OK does nothing beyond the dialog's own closing, and
     * setCancelable(false) leaves OK as the only way out.
     */
    void alertTrial(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /**
     * Sends an asynchronous GET to the counter endpoint after passing it through Utils.url.
     * AsyncHttpClient delivers callbacks on the thread that started the request, here the main
     * thread, which is why onSuccess can write to the TextView directly.
     */
    private void getDataFromServer() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Utils.url("https://platform.example/getWebProductCounter"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = null;
                    try {
                        // UTF-8 is a charset every Java runtime must support, so this catch only
                        // satisfies the checked exception.
                        response = new String(responseBody, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // JSON Array
                    JSONArray arr = new JSONArray(response);//'arr' contains the parsed JSONArray from the string
                    // Only the first array element is used; an empty array or a non-JSON body
                    // throws and lands in the outer catch, leaving the subtitle unchanged.
                    JSONObject obj = new JSONObject(arr.get(0).toString());

                    try {
                        //Pulling items from the first object of the array
                        String counterid = obj.getString("counterid");
                        // A missing key throws JSONException before the subtitle is touched, so a
                        // partial object changes nothing on screen.
                        String quotecount = obj.getString("quotecount");
                        String proposalcount = obj.getString("proposalcount");
                        String mealscount = obj.getString("mealscount");
                        String creationDate = obj.getString("creationDate");

                        Log.e("counterid: ", counterid);
                        Log.e("quotecount: ", quotecount);
                        Log.e("proposalcount: ", proposalcount);
                        Log.e("mealscount: ", mealscount);
                        Log.e("creationDate: ", creationDate);

                        // Example: quotecount "120", proposalcount "45" and mealscount "300"
                        // produce "120 Quotes compared, 45 Policy serviced  , 300 Customer
                        // serviced".
                        tv_sub_title.setText(quotecount + " Quotes compared, " + proposalcount + " Policy serviced" +"  , "+ mealscount + " Customer serviced");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged, so the subtitle keeps whatever text the layout gave
                // it.
                Log.e("home", "" + error.getMessage());
            }
        });
    }
}
