/*
 * Drives the screen where a user assembles and submits an accident claim. Each section's answers
 * are kept in accident preferences by separate screens, and every resume re-reads them to set each
 * row's status icon and summary text. A claim-type dialog shown at creation hides the vehicle and
 * people rows for non-vehicle claims, and that choice also decides which sections validation
 * requires. Lodging a valid claim shows a progress dialog, builds claim, renewal and photo JSON
 * objects from the stored values, and posts them to the claims service. The success dialog closes
 * the screen. The class also has helpers for a Parse photo upload, SMTP confirmation mail and
 * Base64 image conversion.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.example.myinteligentcar.PrefrenceManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showing the detail of accident
 */

public class AccidentDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onCreate by ButterKnife. Its title is rewritten to "<type> Details" when a claim
     * type is picked, and its navigation icon calls onBackPressed.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Each of these row layouts is registered with this activity as click listener in onCreate,
     * and onClick opens the matching section screen.
     */
    @BindView(R.id.whenLayoutClick)
    RelativeLayout whenLayoutClick;
    @BindView(R.id.whatLayoutClick)
    RelativeLayout whatLayoutClick;
    @BindView(R.id.whereLayoutClick)
    RelativeLayout whereLayoutClick;
    @BindView(R.id.otherDVLayoutClick)
    RelativeLayout otherDVLayoutClick;
    @BindView(R.id.peopleInvolveLayoutClick)
    RelativeLayout peopleInvolveLayoutClick;
    @BindView(R.id.yourVehicleLayoutClick)
    RelativeLayout yourVehicleLayoutClick;
    @BindView(R.id.driverLayoutClick)
    RelativeLayout driverLayoutClick;
    @BindView(R.id.policyHolderLayoutClick)
    RelativeLayout policyHolderLayoutClick;
    @BindView(R.id.addPhotosLayoutClick)
    RelativeLayout addPhotosLayoutClick;
    /**
     * Clicking this runs validateAndLodgeClaim, which either lists the missing sections or starts
     * the upload.
     */
    @BindView(R.id.lodgeClaim)
    Button lodgeClaim;
    /**
     * Opens the summary screen, passing the chosen claim type as the "ClaimType" extra.
     */
    @BindView(R.id.accidentSummary)
    Button accidentSummary;
    /**
     * Filled on every resume by getCurrentDateTime, with either the stored accident time and date
     * or the current moment.
     */
    @BindView(R.id.whenCurrentTime)
    TextView currentTime;
    /**
     * Replaced with the stored "whatHappened" text only when that text is non-empty; otherwise it
     * keeps its layout value.
     */
    @BindView(R.id.whatHappened)
    TextView whatHappened;
    /**
     * Replaced with the stored accident address only when one exists.
     */
    @BindView(R.id.whereAddress)
    TextView whereAddress;
    /**
     * Status icons: the check methods choose among status_notstarted, status_edited and
     * status_complete for these images.
     */
    @BindView(R.id.whenStatus)
    ImageView whenStatus;
    @BindView(R.id.whatStatus)
    ImageView whatStatus;
    @BindView(R.id.whereStatus)
    ImageView whereStatus;
    @BindView(R.id.otherDVStatus)
    ImageView otherDVStatus;
    @BindView(R.id.peopleInvolveStatus)
    ImageView peopleInvolveStatus;
    @BindView(R.id.yourVehicleStatus)
    ImageView yourVehicleStatus;
    @BindView(R.id.driverStatus)
    ImageView driverStatus;
    @BindView(R.id.policyHolderStatus)
    ImageView policyHolderStatus;
    @BindView(R.id.addPhotosStatus)
    ImageView addPhotosStatus;
    /**
     * Static and replaced on every onCreate. saveToNetwork reads the user id, sequence number,
     * pincode, name, mobile and email from it into both the claim and renewal objects.
     */
    public static PrefrenceManager prefrenceManager;

    /**
     * Shown by validateAndLodgeClaim just before the upload is scheduled, and dismissed by the
     * HTTP callbacks or the Parse save callback.
     */
    private ProgressDialog progressDialog;

    /**
     * Static, so the value outlives a single activity instance. It holds the label chosen in the
     * claim-type dialog ("Car", "Bike", "Home", "Travel", "Life" or "Health") and is compared
     * case-insensitively in onCreate and validateAndLodgeClaim.
     */
    private static String ClaimType = "";
    /**
     * Serves as both the SMTP login in createSessionObject and the From address in createMessage.
     */
    private static final String username = "claims.sender@mail.example";
    /**
     * Resolved once when the class loads and handed to the SMTP authenticator together with
     * username.
     */
    private static final String password = Utils.setting("smtp.password", "SMTP_PASSWORD_PLACEHOLDER");
    /**
     * Display name attached to the From address of outgoing mail.
     */
    private static final String name = "Claims Desk";

    /**
     * Returns the text after the last dot; for example, "crash.photo.JPG" gives "JPG". If the name
     * has no dot, lastIndexOf gives -1, so substring starts at 0 and the whole name comes back.
     */
    public static String getFileExt(String strFilePath) {
        int splitIndex = strFilePath.lastIndexOf(".");
        return strFilePath.substring(splitIndex + 1, strFilePath.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accident_detail);
        // Must run after setContentView and before setUpToolBar, because every bound field is null
        // until binding fills it.
        ButterKnife.bind(this);

        setUpToolBar();
        // Refreshes the static manager with the application context, so later reads do not hold on
        // to this activity.
        prefrenceManager = new PrefrenceManager(getApplicationContext());

        whenLayoutClick.setOnClickListener(this);
        whatLayoutClick.setOnClickListener(this);
        whereLayoutClick.setOnClickListener(this);
        otherDVLayoutClick.setOnClickListener(this);
        peopleInvolveLayoutClick.setOnClickListener(this);
        addPhotosLayoutClick.setOnClickListener(this);
        yourVehicleLayoutClick.setOnClickListener(this);
        driverLayoutClick.setOnClickListener(this);
        policyHolderLayoutClick.setOnClickListener(this);
        lodgeClaim.setOnClickListener(this);
        accidentSummary.setOnClickListener(this);

        // The dialog cannot be cancelled, so the user has to pick a type before using the screen;
        // no other path sets ClaimType here.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Claim Type");
        builder.setCancelable(false);

        // The list position passed to the click handler indexes these six labels in insertion
        // order; for example, which = 2 gives "Home".
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Car");
        arrayAdapter.add("Bike");
        arrayAdapter.add("Home");
        arrayAdapter.add("Travel");
        arrayAdapter.add("Life");
        arrayAdapter.add("Health");

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // The picked label becomes both the toolbar title and the stored claim type; for
                // example, "Bike" gives the title "Bike Details".
                String strName = arrayAdapter.getItem(which);
                toolbar.setTitle(strName + " Details");
                ClaimType = strName;

                // For the four non-vehicle types, the vehicle, driver, other driver/vehicle and
                // people-involved rows are hidden. Car and Bike leave every row visible.
                if (ClaimType.equalsIgnoreCase("home")
                        || ClaimType.equalsIgnoreCase("travel")
                        || ClaimType.equalsIgnoreCase("life")
                        || ClaimType.equalsIgnoreCase("Health")) {
                    yourVehicleLayoutClick.setVisibility(View.GONE);
                    driverLayoutClick.setVisibility(View.GONE);
                    otherDVLayoutClick.setVisibility(View.GONE);
                    peopleInvolveLayoutClick.setVisibility(View.GONE);
                }
            }
        });
        // The dialog is shown on every onCreate, including re-creation after a configuration
        // change, and each pick overwrites ClaimType.
        builder.show();
    }

    /**
     * get the current date and time
     */
    private void getCurrentDateTime() {

        // Stored time and date are used only as a pair; if either is empty, the current moment is
        // shown instead.
        String strgetStoredTime = AccidentPreferenceUtils.readFromPreferences(this, "accidentTime", "");
        String strgetStoredDate = AccidentPreferenceUtils.readFromPreferences(this, "accidentDate", "");
        if (!strgetStoredDate.equals("") && !strgetStoredTime.equals("")) {
            currentTime.setText(strgetStoredTime + ", " + strgetStoredDate);
        } else {
            // The pattern gives the hour without padding, minutes and AM/PM marker, then day, full
            // month name and year, in the device locale.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a, dd MMMM yyyy", Locale.getDefault());

            String strTime = simpleDateFormat.format(date);
            currentTime.setText(strTime);
        }
    }

    /**
     * set up the variaous properties of toolbar
     */
    private void setUpToolBar() {
        // After setSupportActionBar the support action bar is this toolbar, so getSupportActionBar
        // returns non-null on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the section screens, which change the
        // stored answers; each status icon and summary text is recomputed from the preferences
        // here.
        getCurrentDateTime();
        checkWhenStatus();
        checkWhereStatus();
        checkWhatHappenedStatus();
        checkOtherDriverStatusOrPeopleInvolve();
        checkPolicyHolderStatus();
        checkDriverStatus();
    }

    /**
     * check the status of driver item
     */
    private void checkDriverStatus() {

        // The driver row uses seven keys: the driver type plus six personal and licence fields.
        String strgetSelectedDriver = AccidentPreferenceUtils.readFromPreferences(this, "driver", "");
        String strgetDriverFirstName = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeFirstName", "");
        String strgetDriverLastName = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeLastName", "");
        String strgetDriverDob = AccidentPreferenceUtils.readFromPreferences(this, "driverDob", "");
        String strgetLicencceType = AccidentPreferenceUtils.readFromPreferences(this, "driverLicenceType", "");
        String strgetYearLicence = AccidentPreferenceUtils.readFromPreferences(this, "driverYearOfLicence", "");
        String strgetAlcholConsumption = AccidentPreferenceUtils.readFromPreferences(this, "alcoholConsumption", "");

        // First branch: all seven values empty gives the not-started icon.
        if (strgetDriverFirstName.equals("") && strgetDriverLastName.equals("") && strgetSelectedDriver.equals("")
                && strgetDriverDob.equals("") && strgetAlcholConsumption.equals("")
                && strgetLicencceType.equals("") && strgetYearLicence.equals("")) {

            // If every one of the six personal and licence fields is filled but "driverTypeStatus"
            // is not "done", no branch sets the image, so it keeps whatever it showed before.
            driverStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_notstarted));

        } else if (strgetDriverFirstName.equals("") || strgetDriverLastName.equals("") || strgetDriverDob.equals("")
                || strgetAlcholConsumption.equals("") || strgetLicencceType.equals("") || strgetYearLicence.equals("")) {
            // Second branch: at least one of the six fields is empty, which gives the edited icon.
            // An empty driver type alone does not trigger it.
            driverStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_edited));
        }

        // A "done" flag overrides both branches above with the complete icon, whatever the
        // individual fields hold.
        if (AccidentPreferenceUtils.readFromPreferences(this, "driverTypeStatus", "").equals("done")) {
            driverStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }
    }

    /**
     * check the status of policy holder item
     */
    private void checkPolicyHolderStatus() {

        // The policy holder row reads nine fields, and their emptiness drives the same three-way
        // choice as the driver row.
        String strgetFirstName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderFirstName", "");
        String strgetLastName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLastName", "");
        String strgetDob = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderDob", "");
        String strgetContactNo = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderContactNo", "");
        String strgetEmail = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderEmail", "");
        String strgetPostCode = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderPostCode", "");
        String strgetLicenceType = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLicenceType", "");
        String strgetYearLicence = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderYearLicence", "");
        String strgetPolicyAbn = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderAbn", "");


        // All nine fields empty gives the not-started icon.
        if (strgetFirstName.equals("") && strgetLastName.equals("") && strgetDob.equals("") && strgetContactNo.equals("")
                && strgetEmail.equals("") && strgetPostCode.equals("")
                && strgetLicenceType.equals("") && strgetYearLicence.equals("") && strgetPolicyAbn.equals("")) {

            policyHolderStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_notstarted));

        } else if (strgetFirstName.equals("") || strgetLastName.equals("") || strgetDob.equals("") || strgetContactNo.equals("")
                || strgetEmail.equals("") || strgetPostCode.equals("") || strgetLicenceType.equals("") || strgetYearLicence.equals("")
                || strgetPolicyAbn.equals("")) {
            // Any single empty field among the nine, with at least one filled, gives the edited
            // icon. With all nine filled, neither branch applies and the image is left unchanged.
            policyHolderStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_edited));
        }

        // Only the "policyHolderStatusDone" flag set to "done" produces the complete icon,
        // overriding the choice made above.
        if (AccidentPreferenceUtils.readFromPreferences(this, "policyHolderStatusDone", "").equals("done")) {
            policyHolderStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }
    }

    /**
     * check the status of where item
     */
    private void checkWhereStatus() {

        // The where row is a true three-state check over four address fields.
        String strgetAddress = AccidentPreferenceUtils.readFromPreferences(this, "accidentAddress", "");
        String strgetSuburb = AccidentPreferenceUtils.readFromPreferences(this, "accidentSuburb", "");
        String strgetPostCode = AccidentPreferenceUtils.readFromPreferences(this, "accidentPostCode", "");
        String strgetState = AccidentPreferenceUtils.readFromPreferences(this, "accidentState", "");
        // For example, address and suburb filled with postcode and state empty matches neither the
        // all-empty nor the all-filled test, which gives the edited icon.
        if (strgetAddress.equals("") && strgetSuburb.equals("") && strgetPostCode.equals("") && strgetState.equals("")) {
            whereStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_notstarted));
        } else if (!strgetAddress.equals("") && !strgetSuburb.equals("") && !strgetPostCode.equals("") && !strgetState.equals("")) {
            // All four fields filled gives the complete icon directly, with no separate done flag.
            whereStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        } else {
            whereStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_edited));
        }

        // The summary line shows the street address only, even when the suburb, postcode and state
        // are also stored.
        if (!strgetAddress.equals("")) {
            whereAddress.setText(strgetAddress);
        }
    }

    /**
     * check the status of people and vehicle item
     */
    private void checkOtherDriverStatusOrPeopleInvolve() {

        // These four rows are only ever switched to complete here; no branch sets them to not
        // started or edited.
        if (AccidentPreferenceUtils.readFromPreferences(this, "otherDriverPageStatus", "").equals("opened")) {
            otherDVStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }
        if (AccidentPreferenceUtils.readFromPreferences(this, "peopleInvolvePageStatus", "").equals("opened")) {
            peopleInvolveStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }
        // The vehicle and photo rows need the value "done", whereas the two page rows above need
        // "opened".
        if (AccidentPreferenceUtils.readFromPreferences(this, "yourVehiclePageStatus", "").equals("done")) {
            yourVehicleStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }
        if (AccidentPreferenceUtils.readFromPreferences(this, "photoStatus", "").equals("done")) {
            addPhotosStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }
    }

    /**
     * check the status of what happen item
     */
    private void checkWhatHappenedStatus() {

        // Same three-state rule as the where row, applied to the four "what happened" fields.
        String strgetWhatHappened = AccidentPreferenceUtils.readFromPreferences(this, "whatHappened", "");
        String strgetAccidentType = AccidentPreferenceUtils.readFromPreferences(this, "accidentType", "");
        String strgetOWnWords = AccidentPreferenceUtils.readFromPreferences(this, "ownWordsWhatHappened", "");
        String strgetSafelyDriving = AccidentPreferenceUtils.readFromPreferences(this, "safelyDriving", "");

        // All four empty gives not started; all four filled gives complete; any mix gives edited.
        if (strgetWhatHappened.equals("") && strgetAccidentType.equals("") && strgetOWnWords.equals("") && strgetSafelyDriving.equals("")) {
            whatStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_notstarted));
        } else if (!strgetWhatHappened.equals("") && !strgetAccidentType.equals("") && !strgetOWnWords.equals("") && !strgetSafelyDriving.equals("")) {
            whatStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        } else {
            whatStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_edited));
        }
        // Only the short "whatHappened" value is echoed in the row, not the accident type or the
        // free-text account.
        if (!strgetWhatHappened.equals("")) {
            whatHappened.setText(strgetWhatHappened);
        }
    }

    /**
     * check the status of date and time item
     */
    private void checkWhenStatus() {
        // Both the date and the time must be stored for complete; otherwise it shows not started,
        // so there is no edited state.
        if (!AccidentPreferenceUtils.readFromPreferences(this, "accidentDate", "").equals("")
                && !AccidentPreferenceUtils.readFromPreferences(this, "accidentTime", "").equals("")) {
            whenStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        } else {
            whenStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_notstarted));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Views registered in onCreate but missing from these
        // cases would do nothing.
        switch (view.getId()) {
            case R.id.otherDVLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, OtherDriverVehicleActivity.class));
                break;
            case R.id.accidentSummary:
                // The summary screen gets the current claim type as an extra, so it sees whatever
                // was picked in the onCreate dialog.
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, AccidentSummeryActivity.class).putExtra("ClaimType", ClaimType));
                break;
            case R.id.lodgeClaim:
                validateAndLodgeClaim();
                break;
            case R.id.addPhotosLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, AddAccidentPhotosActivity.class));
                break;
            case R.id.whenLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, WhenActivity.class));
                break;
            case R.id.whatLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, WhatHappenedActivity.class));
                break;
            case R.id.whereLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, WhereActivity.class));
                break;
            case R.id.peopleInvolveLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, OtherPeopleInvolveActivity.class));
                break;
            case R.id.yourVehicleLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, YourVehicleActivity.class));
                break;
            case R.id.driverLayoutClick:
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, DriverTypeActivity.class));
                break;
            case R.id.policyHolderLayoutClick:
                // The policy holder screen also receives the claim type as the "ClaimType" extra.
                AccidentDetailActivity.this.startActivity(new Intent(AccidentDetailActivity.this, PolicyHolderActivity.class).putExtra("ClaimType", ClaimType));
                break;
        }

    }

    /**
     * Collects a newline-separated list of incomplete sections. An empty list starts the upload;
     * otherwise the list is shown in the validation dialog.
     */
    private void validateAndLodgeClaim() {
        String strgetAddress = AccidentPreferenceUtils.readFromPreferences(this, "accidentAddress", "");
        String strgetSuburb = AccidentPreferenceUtils.readFromPreferences(this, "accidentSuburb", "");
        String strgetPostCode = AccidentPreferenceUtils.readFromPreferences(this, "accidentPostCode", "");
        String strgetState = AccidentPreferenceUtils.readFromPreferences(this, "accidentState", "");


        String strgetWhatHappened = AccidentPreferenceUtils.readFromPreferences(this, "whatHappened", "");
        String strgetAccidentType = AccidentPreferenceUtils.readFromPreferences(this, "accidentType", "");
        String strgetOWnWords = AccidentPreferenceUtils.readFromPreferences(this, "ownWordsWhatHappened", "");
        String strgetSafelyDriving = AccidentPreferenceUtils.readFromPreferences(this, "safelyDriving", "");

        StringBuilder errorMessageBuilder = new StringBuilder();

        // The where section fails only when all four address fields are empty, so one filled field
        // is enough to pass here, unlike the complete icon in checkWhereStatus.
        if ((strgetAddress.equals("") && strgetSuburb.equals("") && strgetPostCode.equals("") && strgetState.equals(""))) {
            errorMessageBuilder.append("-Where was it?");
        }

        // Same rule for the details section: it is flagged only when all four "what happened"
        // fields are empty.
        if (strgetWhatHappened.equals("") && strgetAccidentType.equals("") && strgetOWnWords.equals("") && strgetSafelyDriving.equals("")) {
            errorMessageBuilder.append("\n-Tell us more Details");
        }

        // The policy holder section is required for every claim type and passes only with its
        // "done" flag.
        if (!AccidentPreferenceUtils.readFromPreferences(this, "policyHolderStatusDone", "").equals("done")){
            errorMessageBuilder.append("\n-Policyholder Details");
        }

        // For Car and Bike, and for any other value including an empty ClaimType, the vehicle
        // section must carry its "done" flag.
        if (!ClaimType.equalsIgnoreCase("home")
                && !ClaimType.equalsIgnoreCase("travel")
                && !ClaimType.equalsIgnoreCase("life") && !ClaimType.equalsIgnoreCase("Health")) {

            if (!AccidentPreferenceUtils.readFromPreferences(this, "yourVehiclePageStatus", "").equals("done")) {
                errorMessageBuilder.append("\n-Your Vehicle and Policy");
            }
        }
        // The driver section follows the same claim-type rule and needs "driverTypeStatus" equal
        // to "done".
        if (!ClaimType.equalsIgnoreCase("home")
                && !ClaimType.equalsIgnoreCase("travel")
                && !ClaimType.equalsIgnoreCase("life") && !ClaimType.equalsIgnoreCase("Health")){
            if (!AccidentPreferenceUtils.readFromPreferences(this, "driverTypeStatus", "").equals("done")){
                errorMessageBuilder.append("\n-Who Was The Driver");
            }
        }
        // Every entry after the first starts with "\n", and trim removes the leading newline when
        // the where check passes. For example, a missing details and policy holder section gives
        // "-Tell us more Details\n-Policyholder Details".
        if (errorMessageBuilder.toString().trim().equals("")) {
            progressDialog = ProgressDialog.show(AccidentDetailActivity.this, "", "Please Wait...", true);

            // A Handler created on the main thread posts to the main looper, so saveToNetwork runs
            // on the UI thread 500 ms after the progress dialog was shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveToNetwork();
                }
            }, 500);

        } else {
            // The trimmed list becomes the dialog body; nothing is uploaded and the stored answers
            // are untouched.
            openValidationDialog(errorMessageBuilder.toString().trim());
        }
    }

    /**
     * saving all the local data to server
     */
    private void saveToNetwork() {
        // Device id and user values come from the default shared preferences, separate from the
        // accident answers read through AccidentPreferenceUtils.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        sharedPreferences.getString("UserID", "");
        // Absent from preferences gives "", which is then sent as "deviceId" in both the claim and
        // renewal objects.
        String deviceId = sharedPreferences.getString("DeviceId", "");

        //getting the local from user prefernce
        String strgetDate = AccidentPreferenceUtils.readFromPreferences(this, "accidentDate", "");
        // Date and time are sent as stored, with no reformatting into a single timestamp.
        String strgetTime = AccidentPreferenceUtils.readFromPreferences(this, "accidentTime", "");
        String strgetAddress = AccidentPreferenceUtils.readFromPreferences(this, "accidentAddress", "");

        String strgetWhatHappened = AccidentPreferenceUtils.readFromPreferences(this, "whatHappened", "");
        String strgetAccidentType = AccidentPreferenceUtils.readFromPreferences(this, "accidentType", "");
        String strgetOWnWords = AccidentPreferenceUtils.readFromPreferences(this, "ownWordsWhatHappened", "");
        String strgetSafelyDriving = AccidentPreferenceUtils.readFromPreferences(this, "safelyDriving", "");

        // The driver block reads first and last name, licence type, contact number, address,
        // suburb, postcode, driver type, date of birth and years licensed.
        String strgetFirstName = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeFirstName", "");
        String strgetLastName = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeLastName", "");
        String strgetLicenceType = AccidentPreferenceUtils.readFromPreferences(this, "driverLicenceType", "");
        String strgetDriverContactNo = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeContactNo", "");
        String strgetDriverAddress = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeAddress", "");

        String strgetDriverSuburb = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeSuburb", "");
        String strgetDriverPostCode = AccidentPreferenceUtils.readFromPreferences(this, "driverTypePostCode", "");
        String strgetDriver = AccidentPreferenceUtils.readFromPreferences(this, "driver", "");
        String strgetDriverDob = AccidentPreferenceUtils.readFromPreferences(this, "driverDob", "");
        String strgetYearsOfLicence = AccidentPreferenceUtils.readFromPreferences(this, "driverYearOfLicence", "");

        String strgetAlcoholConsumption = AccidentPreferenceUtils.readFromPreferences(this, "alcoholConsumption", "");
        // The own-vehicle fields sent further down are read from the same "otherDriver" keys as
        // the other-vehicle block below, so both blocks carry identical make, model, registration,
        // insurer and type values.
        String strgetVehicleType = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverVehicleType", "");
        String strgetReg = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverRego", "");
        String strgetMake = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverMake", "");
        String strgetModel = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverModel", "");
        String strgetPrevInsurer = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverInsurer", "");
        // The ABN is taken from the policy holder section and sent as "policyholderabn".
        String strgetPolicyAbn = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderAbn", "");

        //Witness
        String strgetWitnessFirstName = AccidentPreferenceUtils.readFromPreferences(this, "witnessFirstName", "");
        String strgetWitnessLastName = AccidentPreferenceUtils.readFromPreferences(this, "witnessLastName", "");
        String strgetWitnessContactNo = AccidentPreferenceUtils.readFromPreferences(this, "witnessPhone", "");
        String strgetWitnessStreetAddress = AccidentPreferenceUtils.readFromPreferences(this, "witnessStreetAddress", "");
        String strgetWitnessSuburb = AccidentPreferenceUtils.readFromPreferences(this, "witnessSuburb", "");
        String strgetWitnessPostCode = AccidentPreferenceUtils.readFromPreferences(this, "witnessPostCode", "");
        String strgetWitnessNotes = AccidentPreferenceUtils.readFromPreferences(this, "witnessNotes", "");
        //Police
        String strgetPoliceFirstName = AccidentPreferenceUtils.readFromPreferences(this, "policeFirstName", "");
        String strgetPoliceLastName = AccidentPreferenceUtils.readFromPreferences(this, "policeLastName", "");
        String strgetPoliceContactNo = AccidentPreferenceUtils.readFromPreferences(this, "policePhone", "");
        String strgetPoliceReportNo = AccidentPreferenceUtils.readFromPreferences(this, "policeReportNo", "");
        String strgetPoliceStation = AccidentPreferenceUtils.readFromPreferences(this, "policeStation", "");
        //Other
        String strgetOtherFirstName = AccidentPreferenceUtils.readFromPreferences(this, "otherFirstName", "");
        String strgetOtherLastName = AccidentPreferenceUtils.readFromPreferences(this, "otherLastName", "");
        String strgetOtherContactNo = AccidentPreferenceUtils.readFromPreferences(this, "otherPhone", "");
        String strgetOtherStreetAddress = AccidentPreferenceUtils.readFromPreferences(this, "otherStreetAddress", "");
        String strgetOtherSuburb = AccidentPreferenceUtils.readFromPreferences(this, "otherSuburb", "");

        String strgetOtherPostCode = AccidentPreferenceUtils.readFromPreferences(this, "otherPostCode", "");
        String strgetOtherNotes = AccidentPreferenceUtils.readFromPreferences(this, "otherNotes", "");
        //Policy Holder
        String strgetPolicyHolderFirstName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderFirstName", "");
        String strgetPolicyHolderLastName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLastName", "");
        String strgetPolicyHolderContactNo = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderContactNo", "");
        String strgetPolicyHolderDob = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderDob", "");
        String strgetPolicyHolderEmail = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderEmail", "");

        String strgetPolicyHolderPostCode = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderPostCode", "");
        String strgetPolicyHolderLicenceType = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLicenceType", "");
        String strgetPolicyHolderYearLicence = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderYearLicence", "");
        //Other Driver
        String strgetOtherDriverFirstName = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverFirstName", "");
        String strgetOtherDriverLastName = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverLastName", "");
        String strgetOtherDriverLicenceNO = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverLicenceNo", "");
        String strgetOtherDriverContactNo = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverContactNo", "");
        String strgetOtherDriverStreetAddress = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverStreetAddress", "");

        String strgetOtherDriverSuburb = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverSuburb", "");
        String strgetOtherDriverPostCode = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverPostalCode", "");
        //other Vehicle
        String strgetOtherVehicleRego = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverRego", "");
        String strgetOtherVehicleMake = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverMake", "");
        String strgetOtherVehicleModel = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverModel", "");
        String strgetOtherVehicleInsurer = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverInsurer", "");
        String strgetOtherVehicleType = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverVehicleType", "");

        // Gives a claim id in 0..100000 inclusive; see getRandomNumber for how the range is built.
        int randomNo = getRandomNumber(0, 100000);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRenewal = new JSONObject();
        JSONObject jsonPhotos = new JSONObject();


        try {
            // The id is sent as a string in the claim object, while jsonPhotos below puts the same
            // number as an int.
            jsonObject.put("claimId", randomNo + "");

            // "time" and "when" both hold the stored accident time, and the date goes in its own
            // "date" key.
            jsonObject.put("time", strgetTime + "");
            jsonObject.put("date", strgetDate);
            jsonObject.put("when", strgetTime);
            jsonObject.put("where", strgetAddress);
            jsonObject.put("what", strgetWhatHappened);

            // Other-driver personal fields go into the claim object under lower-case server keys.
            jsonObject.put("otherdriverfirstname", strgetOtherDriverFirstName);
            jsonObject.put("otherdriverlastname", strgetOtherDriverLastName);
            jsonObject.put("otherdriverlicenceno", strgetOtherDriverLicenceNO);
            jsonObject.put("otherdriverphonenum", strgetOtherDriverContactNo);
            jsonObject.put("otherdriverstreetaddress", strgetOtherDriverStreetAddress);
            jsonObject.put("otherdriversuburb", strgetOtherDriverSuburb);
            jsonObject.put("otherdriverpostcode", strgetOtherDriverPostCode);


            jsonObject.put("otherdrivervehicletype", strgetOtherVehicleType);
            jsonObject.put("otherdrivervehicleregno", strgetOtherVehicleRego);
            jsonObject.put("otherdrivervehiclemake", strgetOtherVehicleMake);
            jsonObject.put("otherdrivervehiclemodel", strgetOtherVehicleModel);
            jsonObject.put("otherdrivervehicleprevinsurer", strgetOtherVehicleInsurer);


            jsonObject.put("witnessfirstname", strgetWitnessFirstName);
            jsonObject.put("witnesslastname", strgetWitnessLastName);
            jsonObject.put("witnessphonenum", strgetWitnessContactNo);
            jsonObject.put("witnessstreetaddress", strgetWitnessStreetAddress);
            jsonObject.put("witnesssuburb", strgetWitnessSuburb);

            jsonObject.put("witnesspostcode", strgetWitnessPostCode);
            jsonObject.put("witnessnotes", strgetWitnessNotes);


            jsonObject.put("policeofficerfirstname", strgetPoliceFirstName);
            jsonObject.put("policeofficerlastname", strgetPoliceLastName);
            jsonObject.put("policeofficerphone", strgetPoliceContactNo);
            jsonObject.put("policeofficerreportno", strgetPoliceReportNo);
            jsonObject.put("policeofficerpolicestation", strgetPoliceStation);

            jsonObject.put("otherfirstname", strgetOtherFirstName);
            jsonObject.put("otherlastname", strgetOtherLastName);
            jsonObject.put("otherphone", strgetOtherContactNo);
            jsonObject.put("otherstreetaddress", strgetOtherStreetAddress);
            jsonObject.put("othersuburb", strgetOtherSuburb);

            jsonObject.put("otherpostcode", strgetOtherPostCode);
            jsonObject.put("othernotes", strgetOtherNotes);

            jsonObject.put("policyholderfirstname", strgetPolicyHolderFirstName);
            jsonObject.put("policyholderlastname", strgetPolicyHolderLastName);
            jsonObject.put("policyholderdob", strgetPolicyHolderDob);
            jsonObject.put("policyholderphone", strgetPolicyHolderContactNo);
            jsonObject.put("policyholderemail", strgetPolicyHolderEmail);
            // Several policy holder keys (street address, suburb, fleet manager email, division,
            // company name) are always sent as empty strings, because this screen reads no values
            // for them.
            jsonObject.put("policyholderstreetaddress", "");

            jsonObject.put("policyholdersuburb", "");
            jsonObject.put("policyholderfleetmanageremail", "");
            jsonObject.put("policyholderdivision", "");
            jsonObject.put("policyholdercompanyname", "");
            jsonObject.put("policyholderpostcode", strgetPolicyHolderPostCode);

            jsonObject.put("policyholderlicencetype", strgetPolicyHolderLicenceType);
            jsonObject.put("policyholderyearslicenced", strgetPolicyHolderYearLicence);
            jsonObject.put("policyholderabn", strgetPolicyAbn);


            // The vehicle policy number and company are always empty; the other vehicle keys are
            // filled from the otherDriver values noted above.
            jsonObject.put("vehiclepolicyno", "");
            jsonObject.put("vehiclemake", strgetMake);
            jsonObject.put("vehiclemodel", strgetModel);
            jsonObject.put("vehicle", strgetVehicleType);
            jsonObject.put("vehicleregno", strgetReg);
            jsonObject.put("vehicleinsurer", strgetPrevInsurer);
            jsonObject.put("vehiclecompany", "");


            jsonObject.put("accidenttype", strgetAccidentType);
            // "accidentdescription" and "accidentdetails" both carry the user's own-words account.
            jsonObject.put("accidentdescription", strgetOWnWords);
            jsonObject.put("accidentdetails", strgetOWnWords);


            jsonObject.put("drivertype", strgetDriver);
            jsonObject.put("driverfirstname", strgetFirstName);
            jsonObject.put("driverlastname", strgetLastName);
            jsonObject.put("driverdob", strgetDriverDob);
            jsonObject.put("driverphone", strgetDriverContactNo);
            jsonObject.put("driverstreetaddress", strgetDriverAddress);
            jsonObject.put("driversuburb", strgetDriverSuburb);
            jsonObject.put("driverpostcode", strgetDriverPostCode);
            jsonObject.put("driverlicencetype", strgetLicenceType);
            jsonObject.put("driveryearslicenced", strgetYearsOfLicence);
            jsonObject.put("alcoholdrug", strgetAlcoholConsumption);

            // User identity fields come from the static prefrenceManager set in onCreate.
            jsonObject.put("userid", prefrenceManager.getUserID());
            jsonObject.put("userseqnumber", prefrenceManager.getUserSeqNo());
            jsonObject.put("usercode", prefrenceManager.getPincode());
            jsonObject.put("username", prefrenceManager.getUserName());
            jsonObject.put("mobilnum", prefrenceManager.getMobileNumber());
            jsonObject.put("email", prefrenceManager.getEmail());
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("vehsafely", strgetSafelyDriving);
            // Both timestamps use the current date formatted with the pattern dd/MM/yyyy, so
            // updatedAt and createdAt match except across a midnight boundary between the two
            // calls.
            jsonObject.put("updatedAt", AccidentConstants.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            jsonObject.put("createdAt", AccidentConstants.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            jsonObject.put("statusalive", "1");


            // The renewal object repeats every claim key with an empty value. Only the user
            // identity, device id, safe-driving answer, dates and statusalive are filled.
            jsonRenewal.put("claimId", "");

            jsonRenewal.put("time", "");
            jsonRenewal.put("date", "");
            jsonRenewal.put("when", "");
            jsonRenewal.put("where", "");
            jsonRenewal.put("what", "");

            jsonRenewal.put("otherdriverfirstname", "");
            jsonRenewal.put("otherdriverlastname", "");
            jsonRenewal.put("otherdriverlicenceno", "");
            jsonRenewal.put("otherdriverphonenum", "");
            jsonRenewal.put("otherdriverstreetaddress", "");
            jsonRenewal.put("otherdriversuburb", "");
            jsonRenewal.put("otherdriverpostcode", "");


            jsonRenewal.put("otherdrivervehicletype", "");
            jsonRenewal.put("otherdrivervehicleregno", "");
            jsonRenewal.put("otherdrivervehiclemake", "");
            jsonRenewal.put("otherdrivervehiclemodel", "");
            jsonRenewal.put("otherdrivervehicleprevinsurer", "");


            jsonRenewal.put("witnessfirstname", "");
            jsonRenewal.put("witnesslastname", "");
            jsonRenewal.put("witnessphonenum", "");
            jsonRenewal.put("witnessstreetaddress", "");
            jsonRenewal.put("witnesssuburb", "");

            jsonRenewal.put("witnesspostcode", "");
            jsonRenewal.put("witnessnotes", "");


            jsonRenewal.put("policeofficerfirstname", "");
            jsonRenewal.put("policeofficerlastname", "");
            jsonRenewal.put("policeofficerphone", "");
            jsonRenewal.put("policeofficerreportno", "");
            jsonRenewal.put("policeofficerpolicestation", "");

            jsonRenewal.put("otherfirstname", "");
            jsonRenewal.put("otherlastname", "");
            jsonRenewal.put("otherphone", "");
            jsonRenewal.put("otherstreetaddress", "");
            jsonRenewal.put("othersuburb", "");

            jsonRenewal.put("otherpostcode", "");
            jsonRenewal.put("othernotes", "");

            jsonRenewal.put("policyholderfirstname", "");
            jsonRenewal.put("policyholderlastname", "");
            jsonRenewal.put("policyholderdob", "");
            jsonRenewal.put("policyholderphone", "");
            jsonRenewal.put("policyholderemail", "");
            jsonRenewal.put("policyholderstreetaddress", "");

            jsonRenewal.put("policyholdersuburb", "");
            jsonRenewal.put("policyholderfleetmanageremail", "");
            jsonRenewal.put("policyholderdivision", "");
            jsonRenewal.put("policyholdercompanyname", "");
            jsonRenewal.put("policyholderpostcode", "");

            jsonRenewal.put("policyholderlicencetype", "");
            jsonRenewal.put("policyholderyearslicenced", "");
            jsonRenewal.put("policyholderabn", "");


            jsonRenewal.put("vehiclepolicyno", "");
            jsonRenewal.put("vehiclemake", "");
            jsonRenewal.put("vehiclemodel", "");
            jsonRenewal.put("vehicle", "");
            jsonRenewal.put("vehicleregno", "");
            jsonRenewal.put("vehicleinsurer", "");
            jsonRenewal.put("vehiclecompany", "");


            jsonRenewal.put("accidenttype", "");
            jsonRenewal.put("accidentdescription", "");
            jsonRenewal.put("accidentdetails", "");


            jsonRenewal.put("drivertype", "");
            jsonRenewal.put("driverfirstname", "");
            jsonRenewal.put("driverlastname", "");
            jsonRenewal.put("driverdob", "");
            jsonRenewal.put("driverphone", "");
            jsonRenewal.put("driverstreetaddress", "");
            jsonRenewal.put("driversuburb", "");
            jsonRenewal.put("driverpostcode", "");
            jsonRenewal.put("driverlicencetype", "");
            jsonRenewal.put("driveryearslicenced", "");
            jsonRenewal.put("alcoholdrug", "");

            // Same user identity values as the claim object, read again from prefrenceManager.
            jsonRenewal.put("userid", prefrenceManager.getUserID());
            jsonRenewal.put("userseqnumber", prefrenceManager.getUserSeqNo());
            jsonRenewal.put("usercode", prefrenceManager.getPincode());
            jsonRenewal.put("username", prefrenceManager.getUserName());
            jsonRenewal.put("mobilnum", prefrenceManager.getMobileNumber());
            jsonRenewal.put("email", prefrenceManager.getEmail());
            jsonRenewal.put("deviceId", deviceId);
            // The safe-driving answer is the one accident value the renewal object carries.
            jsonRenewal.put("vehsafely", strgetSafelyDriving);
            jsonRenewal.put("updatedAt", AccidentConstants.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            jsonRenewal.put("createdAt", AccidentConstants.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy"));
            jsonRenewal.put("statusalive", "1");

            //mobile photos json array
            jsonPhotos.put("claimId", randomNo);
            jsonPhotos.put("photo1BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoA", "")));
            jsonPhotos.put("photo1name", "PHOTO_A");
            jsonPhotos.put("photo1path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoA", ""));

            jsonPhotos.put("photo2BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoB", "")));
            jsonPhotos.put("photo2name", "PHOTO_B");
            jsonPhotos.put("photo2path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoB", ""));

            jsonPhotos.put("photo3BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoC", "")));
            jsonPhotos.put("photo3name", "PHOTO_C");
            jsonPhotos.put("photo3path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoC", ""));

            jsonPhotos.put("photo4BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoD", "")));
            jsonPhotos.put("photo4name", "PHOTO_D");
            jsonPhotos.put("photo4path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoD", ""));

            jsonPhotos.put("photo5BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoE", "")));
            jsonPhotos.put("photo5name", "PHOTO_E");
            jsonPhotos.put("photo5path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoE", ""));

            jsonPhotos.put("photo6BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoF", "")));
            jsonPhotos.put("photo6name", "PHOTO_F");
            jsonPhotos.put("photo6path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoF", ""));

            jsonPhotos.put("photo7BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoG", "")));
            jsonPhotos.put("photo7name", "PHOTO_G");
            jsonPhotos.put("photo7path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoG", ""));

            jsonPhotos.put("photo8BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoH", "")));
            jsonPhotos.put("photo8name", "PHOTO_H");
            jsonPhotos.put("photo8path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoH", ""));

            jsonPhotos.put("photo9BA", getImage(AccidentPreferenceUtils.readFromPreferences(this, "PhotoI", "")));
            jsonPhotos.put("photo9name", "PHOTO_I");
            jsonPhotos.put("photo9path", AccidentPreferenceUtils.readFromPreferences(this, "PhotoI", ""));

            // The tenth slot is always sent empty, because only nine photo keys are read.
            jsonPhotos.put("photo10BA", "");
            jsonPhotos.put("photo10name", "");
            jsonPhotos.put("photo10path", "");

            // This wrapper is used only for the log line below; sentDataToServer rebuilds the same
            // structure from the three objects.
            JSONObject jsonObjectMainArray = new JSONObject();
            jsonObjectMainArray.put("mobileclaim", jsonObject);
            jsonObjectMainArray.put("mobilerenewal", jsonRenewal);
            jsonObjectMainArray.put("mobilephotos", jsonPhotos);
            jsonObjectMainArray.put("photoyesrno", "");


            // The photo flag is passed as an empty string, so "photoyesrno" is always "" in the
            // request body.
            sentDataToServer(jsonObject, jsonRenewal, jsonPhotos, "");
            Log.e("jsonMainArray", jsonObjectMainArray.toString());

        } catch (Exception e) {
            // Any exception while building the objects, including a failing getImage call, is
            // printed and the request is not sent. The progress dialog stays open in that case
            // because only the HTTP callbacks dismiss it.
            e.printStackTrace();
        }
    }

    /**
     * making async call to server for saving the data
     *
     * @param jsonObject {@link JSONObject}
     * @param jsonRenewal {@link JSONObject}
     * @param jsonPhotos {@link JSONObject}
     * @param photoYesNo referece variable
     */
    private void sentDataToServer(JSONObject jsonObject, JSONObject jsonRenewal, JSONObject jsonPhotos, String photoYesNo) {

        // A new client is created per submission, and the request is asynchronous: the callbacks
        // below run later, on the thread that made the call.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");

        // Stays null if building the wrapper or the entity throws; the post below is made in
        // either case.
        StringEntity entity = null;
        JSONObject jsonObjectMainArray = new JSONObject();
        Log.d("aj12", "registerCall: ");
        try {
            jsonObjectMainArray.put("mobileclaim", jsonObject);
            jsonObjectMainArray.put("mobilerenewal", jsonRenewal);
            jsonObjectMainArray.put("mobilephotos", jsonPhotos);
            jsonObjectMainArray.put("photoyesrno", photoYesNo);


            // The wrapper has four keys: mobileclaim, mobilerenewal, mobilephotos and photoyesrno,
            // serialized as one JSON string.
            entity = new StringEntity(jsonObjectMainArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The endpoint is resolved through Utils.url, and the body is posted with content type
        // application/json.
        client.post(this, Utils.url("https://platform.claims.example/SaveClaimDetails"), entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("aj12", "onSuccess: " + response);
                // Both callbacks dismiss the dialog opened in validateAndLodgeClaim. Neither path clears
                // the stored accident data.
                progressDialog.dismiss();
                try {
                    Log.d("aj12", "onSuccess: error=> " + response.getString("errorcode"));
                    // The service reports application errors in the body: errorcode "1" shows
                    // errorstatus as a toast and keeps the screen open for another try. If
                    // errorcode is absent, getString throws JSONException, which the catch below
                    // prints, and no dialog appears.
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(AccidentDetailActivity.this, response.getString("errorstatus") + "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Log.e("Map Loaded: ", "Success");


                    // Any other errorcode is treated as success and shows the confirmation dialog.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AccidentDetailActivity.this);
                    builder.setMessage("Your request added successfully");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // OK closes this screen; dismissing the dialog in another way leaves
                            // it open, since only the button has a handler.
                            finish();
                        }
                    });
                    builder.create().show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                // Called for HTTP failures and unreachable hosts; response may be null here, which
                // only the log line below reads.
                super.onFailure(statusCode, headers, throwable, response);
                progressDialog.dismiss();
                // Only a generic toast is shown; the stored answers remain, so the user can lodge
                // again.
                Toast.makeText(AccidentDetailActivity.this, "Your claim could not be sent, please try again", Toast.LENGTH_SHORT).show();
                Log.e("Map Loaded: ", "Fail");

                Log.d("aj12", "onFailure: " + response);
            }
        });

    }

    /**
     * Re-encodes the bitmap as PNG, which is lossless, so the quality argument 100 has no effect.
     * Base64.DEFAULT also inserts line breaks into long output.
     */
    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A JPEG photo therefore becomes PNG bytes in the payload, often larger than the original
        // file.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * BitmapFactory returns null when the bytes are not an image.
     */
    public static Bitmap decodeToBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input, before any image
        // decoding starts.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    /**
     * Builds one Parse "ClaimsPhotos" record keyed by the claim id as a string and the user id.
     * Each photo path that is non-empty, among A through H, becomes a ParseFile attached under its
     * own key.
     */
    private void uploadImages(final int randomNo, String userId) {

        Log.v("claim id", "claim id:  " + randomNo);

        final String strgetPhotoA = AccidentPreferenceUtils.readFromPreferences(this, "PhotoA", "");
        final String strgetPhotoB = AccidentPreferenceUtils.readFromPreferences(this, "PhotoB", "");
        final String strgetPhotoC = AccidentPreferenceUtils.readFromPreferences(this, "PhotoC", "");
        final String strgetPhotoD = AccidentPreferenceUtils.readFromPreferences(this, "PhotoD", "");
        final String strgetPhotoE = AccidentPreferenceUtils.readFromPreferences(this, "PhotoE", "");
        final String strgetPhotoF = AccidentPreferenceUtils.readFromPreferences(this, "PhotoF", "");
        final String strgetPhotoG = AccidentPreferenceUtils.readFromPreferences(this, "PhotoG", "");
        final String strgetPhotoH = AccidentPreferenceUtils.readFromPreferences(this, "PhotoH", "");

        // The claim id is stored as text, for example 4521 becomes "4521", to match the string
        // form sent in the claim JSON.
        final ParseObject claimsPhotosObject = new ParseObject("ClaimsPhotos");
        claimsPhotosObject.put("ClaimId", randomNo + "");
        claimsPhotosObject.put("UserID", userId);

        // Empty paths are skipped, so their keys are simply absent from the record rather than set
        // to null.
        if (!strgetPhotoA.equals("")) {
            ParseFile createPhotoA = new ParseFile(new File(strgetPhotoA));
            claimsPhotosObject.put("PhotoA", createPhotoA);
        }
        if (!strgetPhotoB.equals("")) {
            ParseFile createPhotoB = new ParseFile(new File(strgetPhotoB));
            claimsPhotosObject.put("PhotoB", createPhotoB);
        }
        if (!strgetPhotoC.equals("")) {
            ParseFile createPhotoC = new ParseFile(new File(strgetPhotoC));
            claimsPhotosObject.put("PhotoC", createPhotoC);
        }
        if (!strgetPhotoD.equals("")) {
            ParseFile createPhotoD = new ParseFile(new File(strgetPhotoD));
            claimsPhotosObject.put("PhotoD", createPhotoD);
        }
        if (!strgetPhotoE.equals("")) {
            ParseFile createPhotoE = new ParseFile(new File(strgetPhotoE));
            claimsPhotosObject.put("PhotoE", createPhotoE);
        }
        if (!strgetPhotoF.equals("")) {
            ParseFile createPhotoF = new ParseFile(new File(strgetPhotoF));
            claimsPhotosObject.put("PhotoF", createPhotoF);
        }
        // Files G and H are also saved on their own in the background before being attached,
        // unlike A through F.
        if (!strgetPhotoG.equals("")) {
            ParseFile createPhotoG = new ParseFile(new File(strgetPhotoG));
            createPhotoG.saveInBackground();
            claimsPhotosObject.put("PhotoG", createPhotoG);
        }
        if (!strgetPhotoH.equals("")) {
            ParseFile createPhotoH = new ParseFile(new File(strgetPhotoH));
            createPhotoH.saveInBackground();
            claimsPhotosObject.put("PhotoH", createPhotoH);
        }

        // Saving the record in the background uploads it, and the callback runs once the save has
        // finished or failed.
        claimsPhotosObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The dialog is dismissed on both success and error.
                progressDialog.dismiss();
                if (e == null) {
                    // On success the whole "accident_preference" store is cleared with apply,
                    // which writes asynchronously.
                    getSharedPreferences("accident_preference", MODE_PRIVATE)
                            .edit()
                            .clear()
                            .apply();
                    // A confirmation mail goes out only when a user email is stored in the default
                    // preferences.
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    String user_email = sharedPreferences.getString("UserEmail", "");
                    if (!user_email.equals("")) {
                        setSubjectSendEmail(user_email);
                    }
                    // The success dialog closes the screen when it is dismissed.
                    showDialogToUser();
                } else {
                    // On failure the Parse error text is shown in a long toast and the stored data
                    // is kept.
                    Toast.makeText(AccidentDetailActivity.this, e.toString() + "", Toast.LENGTH_LONG).show();
                    Log.v("imageErrors", "imageErrors:  " + e.toString());
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog whose dismissal by any means, including OK, back or an outside
     * tap, finishes the activity.
     */
    private void showDialogToUser() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Claim submitted Successfully");
        // A null listener lets OK simply dismiss the dialog, which then triggers the dismiss
        // listener below.
        alertDialog.setPositiveButton("OK", null);
        android.app.AlertDialog alert = alertDialog.create();
        // Putting finish in the dismiss listener, not in the button handler, closes the screen on
        // every dismissal path.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alert.show();
    }

    /**
     * Sends the same subject and body twice: once to the given user address and once to a fixed
     * support address. Each send runs as its own background task.
     */
    public void setSubjectSendEmail(String email) {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        String[] mail = email.split("@");
        // Mail to the user address passed in by the caller.
        sendMail(email, "Thanks for submitting your claim", "Thank you very much for submitting your claim, we will keep in touch with you soon.");
        // Copy of the same text to the fixed support address.
        sendMail("support@claims.example", "Thanks for submitting your claim", "Thank you very much for submitting your claim, we will keep in touch with you soon.");
    }

    /**
     * sending email to the given address
     *
     * @param to      :  reciever mail id
     * @param subject : sub of mail
     * @param body    : body of mail
     */
    private void sendMail(String to, String subject, String body) {

        // A fresh SMTP session is built for each message.
        Session session = createSessionObject();

        try {
            Message message = createMessage(to, subject, body, session);
            // If the message cannot be built, for example because an address fails to parse, the
            // exception is printed and nothing is sent.
            new SendMailTask().execute(message);
        } catch (AddressException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JavaMail session with SMTP authentication and STARTTLS. Host and port come from
     * Utils.setting with the given defaults.
     */
    private Session createSessionObject() {
        Properties properties = new Properties();

        // Authentication is switched on, so the session will call the authenticator below when it
        // connects.
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", Utils.setting("smtp.host", "smtp.gmail.com"));
        properties.put("mail.smtp.port", Utils.setting("smtp.port", "587"));

        // The authenticator returns the class's username and password constants on every request.
        return Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });
    }

    /**
     * Builds a plain-text message; the exceptions thrown here are caught by sendMail.
     */
    private Message createMessage(String to, String subject, String body, Session session) throws MessagingException, UnsupportedEncodingException {
        Message message = new MimeMessage(session);
        // The sender is the SMTP login address, shown with the display name in name.
        message.setFrom(new InternetAddress(username, name));
        // The recipient's display name is set to the address itself.
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(to, to));
        message.setSubject(subject);
        message.setText(body);
        return message;
    }

    /**
     * Sends mail off the main thread, because Transport.send connects to the server and blocks
     * until the message is accepted or fails.
     */
    private class SendMailTask extends AsyncTask<Message, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        /**
         * Only the first message passed to execute is sent; sendMail always passes exactly one.
         */
        @Override
        protected Void doInBackground(Message... messages) {
            try {
                // Blocks this worker thread until the SMTP exchange finishes.
                Transport.send(messages[0]);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            } catch (MessagingException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            return null;
        }
    }

    /**
     * getting the image from the sd card and decode in to bitmap and then convert into base 64
     * @param fullPath :  path where the image is saved
     * @return base 64 of the image, or an empty string for a missing or non-image file
     */
    private String getImage(String fullPath) {
        // An empty or stale path gives a File that does not exist, and that slot is sent as an
        // empty string.
        File imageFile = new File(fullPath);
        // Only files present on disk are read; a missing file returns "" without touching the
        // decoder.
        if (imageFile.exists()) {
            // Lower-cases with Locale.ROOT so the comparison does not depend on the device
            // language; for example, "IMG.PNG" gives "png".
            String extension = getFileExt(imageFile.getName()).toLowerCase(Locale.ROOT);
            // The match is a substring test on the lower-cased extension, so "JPG" and "jpeg"
            // pass as well.
            if (extension.contains("jpg") || extension.contains("png") || extension.contains("gif") || extension.contains("jpeg")) {
                // decodeFile returns null for content it cannot decode: that file is sent as "".
                final Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
                // A decode failure returns an empty string, the same as a missing file, so the
                // payload never carries a null.
                if (bitmap == null) {
                    return "";
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                // The encoded result is the PNG produced by encodeToBase64 from the decoded
                // bitmap.
                return encodeToBase64(bitmap);
            } else {
                byte[] bytes = getByteVideo(imageFile);

                // Files with any other extension are also sent as an empty string.
                return "";
            }
        } else {
            // Path not found: returns an empty string.
            return "";
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and returns the bytes. On any error the
     * exception is printed and an empty array is returned.
     */
    private byte[] getByteVideo(File file) {
        byte[] b = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // try-with-resources closes the stream on both the normal path and the error path.
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at end of file, and n gives the actual byte count, so a short last
            // chunk is copied without trailing garbage.
            while (-1 != (n = fis.read(buf))) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only after an exception; callers get a zero-length array rather than null.
        return b;
    }

    /**
     * Returns a value between min and max, both inclusive.
     */
    private int getRandomNumber(int min, int max) {
        // nextInt(bound) excludes the bound, so the +1 makes max reachable. For example, (0,
        // 100000) gives nextInt(100001) + 0, which lies in 0..100000.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * openValidationDialog
     * to prompt the validation status
     *
     * @param message list of the incomplete sections
     */
    private void openValidationDialog(String message) {

        // Uses the custom validation layout, with the OK button dismissing the dialog. The message
        // is the newline-separated list built in validateAndLodgeClaim.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflated with a null parent because the dialog supplies its own container once setView
        // attaches the view.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_validation, null);

        builder.setView(inflate);
        // The dialog is created before the button listener is set, so the listener can capture it
        // and dismiss it.
        final AlertDialog dialog = builder.create();

        TextView txtTitle = inflate.findViewById(R.id.title);
        TextView txtValidationHeader = inflate.findViewById(R.id.validatingHeading);
        TextView txtMessage = inflate.findViewById(R.id.dialogValidationMessage);

        txtTitle.setText("Incomplete sections");
        txtValidationHeader.setText("The following fields must be completed before you may submit a claim request.");

        Button okButton = inflate.findViewById(R.id.validationOk);

        // The OK button only dismisses the dialog, leaving the user on this screen to finish the
        // listed sections.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // The message is the trimmed list from validateAndLodgeClaim, one section per line.
        txtMessage.setText(message);

        dialog.show();
    }
}
