/*
 * Runs a policy renewal request from start to submission. On create it binds the views, sets up
 * the toolbar and shows a non-cancellable claim-type picker; the chosen type sets the title and
 * hides the vehicle row for Home, Travel, Life and Health. Each section row opens its own screen,
 * and every onResume redraws the status icons from the flags those screens store through
 * AccidentPreferenceUtils. Lodging checks those flags, shows the shared progressDialog, and half a
 * second later saveToNetwork packs every stored answer into three JSON objects, which
 * sentDataToServer posts; the reply's errorcode chooses between a toast and a success dialog.
 * Other methods in the class upload photos as a Parse object and send confirmation mail over SMTP
 * with JavaMail.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import java.util.Calendar;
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
 * This screen collects a policy renewal request. The user picks a claim type, fills in the section
 * screens, and "lodge" checks the required sections before posting every stored answer, read from
 * AccidentPreferenceUtils, as JSON.
 */
public class RenewpolicyExpiredActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The title becomes the chosen type plus " Details", and its navigation icon acts as the back
     * button.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Opens PolicyHolderActivity and passes ClaimType along, so that screen knows which kind of
     * request it is filling.
     */
    @BindView(R.id.policyHolderLayoutClick)
    RelativeLayout policyHolderLayoutClick;
    @BindView(R.id.addPhotosLayoutClick)
    RelativeLayout addPhotosLayoutClick;

    @BindView(R.id.lodgeClaim)
    Button lodgeClaim;
    @BindView(R.id.accidentSummary)
    Button accidentSummary;

    /**
     * Shows one of three icons (not started, edited, complete), chosen in checkPolicyHolderStatus
     * from nine stored fields and a done flag.
     */
    @BindView(R.id.policyHolderStatus)
    ImageView policyHolderStatus;
    /**
     * Hidden for non-vehicle claim types. Its visibility is also what validateAndLodgeClaim reads
     * to decide whether the vehicle section is required.
     */
    @BindView(R.id.yourVehicleLayoutClick)
    RelativeLayout yourVehicleLayoutClick;
    @BindView(R.id.yourVehicleStatus)
    ImageView yourVehicleStatus;

    @BindView(R.id.addPhotosStatus)
    ImageView addPhotosStatus;
    /**
     * Created in validateAndLodgeClaim just before the delayed submit. The HTTP callbacks and the
     * catch in saveToNetwork dismiss it, so those paths expect it to exist already.
     */
    private ProgressDialog progressDialog;
    /**
     * Static, but set again from the application context in each onCreate. saveToNetwork reads the
     * user's id, sequence number, code, name, mobile and email from it.
     */
    public static PrefrenceManager prefrenceManager;

    /**
     * Display name that createMessage puts next to the sender address.
     */
    private static String name = "DriveSafer.Smart";
    /**
     * Serves both as the From address in createMessage and as the login name the SMTP
     * authenticator sends.
     */
    private static String username = "noreply@mail.example";
    /**
     * Set once, when the class is first initialised, from Utils.setting with the SMTP password
     * key. createSessionObject's authenticator sends it with username.
     */
    private static String password = Utils.setting("smtp.password", "YOUR_SMTP_PASSWORD");

    /**
     * Stays empty until the picker returns a choice. An empty value matches none of the
     * equalsIgnoreCase checks, so the vehicle row stays visible until a type is chosen.
     */
    String ClaimType="";
    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
     * comes back: "IMG_1.JPG" gives "JPG", "photo" gives "photo", and "a." gives "".
     */
    public static String getFileExt(String name) {
        return name.substring(name.lastIndexOf(".") + 1, name.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_policy_detail);
        // Must come after setContentView and before any bound field is used, otherwise the
        // listeners below would be set on null fields.
        ButterKnife.bind(this);

        setUpToolBar();


        // A new picker is shown on every onCreate, so the type starts empty again until the user
        // chooses.
        ClaimType = "";

        // Built on the application context, so the static field does not keep this activity
        // instance alive.
        prefrenceManager=new PrefrenceManager(getApplicationContext());

        policyHolderLayoutClick.setOnClickListener(this);
        addPhotosLayoutClick.setOnClickListener(this);
        yourVehicleLayoutClick.setOnClickListener(this);
        lodgeClaim.setOnClickListener(this);
        accidentSummary.setOnClickListener(this);






        // Not cancellable, so back and outside taps cannot close it without a choice; the user
        // must pick one of the six types.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Select Claim Type");
        builderSingle.setCancelable(false);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Car");
        arrayAdapter.add("Bike");
        arrayAdapter.add("Home");
        arrayAdapter.add("Travel");
        arrayAdapter.add("Life");
        arrayAdapter.add("Health");


        // With setAdapter, tapping an item runs this listener and closes the dialog, so one tap
        // both records the type and dismisses the picker.
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {



                String strName = arrayAdapter.getItem(which);
                toolbar.setTitle(strName + " Details");
                ClaimType = strName;
                // The comparison ignores case, so "Life" matches "life". Car and Bike are the only
                // choices that keep the vehicle row.
                if (ClaimType.equalsIgnoreCase("Home") || ClaimType.equalsIgnoreCase("Travel") || ClaimType.equalsIgnoreCase("life")|| ClaimType.equalsIgnoreCase("Health")) {

                    yourVehicleLayoutClick.setVisibility(View.GONE);

                }



            }
        });
        // show does not block. onCreate returns and the first onResume runs while ClaimType is
        // still empty, so hiding the row on first entry happens in the dialog listener above.
        builderSingle.show();




    }

    /**
     * Method to setup toolbar
     */
    private void setUpToolBar() {


        // After setSupportActionBar, getSupportActionBar on the next line refers to this toolbar,
        // so it is not null there.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow behaves exactly like the system back key, not like parent navigation.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from each section screen, so the icons show what that
        // screen just stored.
        checkPolicyHolderStatus();
        // Keeps the vehicle row hidden on each return for non-vehicle types. Setting GONE again
        // when it is already GONE has no effect.
        if (ClaimType.equalsIgnoreCase("Home") || ClaimType.equalsIgnoreCase("Travel") || ClaimType.equalsIgnoreCase("life")|| ClaimType.equalsIgnoreCase("Health")) {

            yourVehicleLayoutClick.setVisibility(View.GONE);

        }
    }

    /**
     * Picks the policy holder icon from nine stored fields: all empty means not started, some
     * empty means edited, and the done flag means complete. If all nine are filled but the flag is
     * not "done", neither branch runs and the icon keeps its earlier image.
     */
    private void checkPolicyHolderStatus() {

        String policyHolderFirstName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderFirstName", "");
        String policyHolderLastName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLastName", "");
        String policyHolderDob = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderDob", "");
        String policyHolderContactNo = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderContactNo", "");
        String policyHolderEmail = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderEmail", "");
        String policyHolderPostcode = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderPostCode", "");
        String policyHolderLicenceType = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLicenceType", "");
        String policyHolderYearLicence = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderYearLicence", "");

        String policyHolderAbn = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderAbn", "");


        // Worked case: only the first name filled makes the all-empty test false and the any-empty
        // test true, so the edited icon is shown.
        if (policyHolderFirstName.equals("") && policyHolderLastName.equals("") && policyHolderDob.equals("") && policyHolderContactNo.equals("") && policyHolderEmail.equals("")
                && policyHolderPostcode.equals("") && policyHolderLicenceType.equals("") && policyHolderYearLicence.equals("") && policyHolderAbn.equals("")) {
            //not started
            policyHolderStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_notstarted));
        } else if (policyHolderFirstName.equals("") || policyHolderLastName.equals("") || policyHolderDob.equals("") || policyHolderContactNo.equals("") || policyHolderEmail.equals("")
                || policyHolderPostcode.equals("") || policyHolderLicenceType.equals("") || policyHolderYearLicence.equals("")|| policyHolderAbn.equals("") ) {
            //partially complete
            policyHolderStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_edited));
        }

        // Checked after the field tests so the done flag wins over them, even when some fields are
        // empty.
        if (AccidentPreferenceUtils.readFromPreferences(this, "policyHolderStatusDone", "").equals("done")) {
            //complete all
            policyHolderStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }

        // The vehicle and photo icons are only ever switched to complete here; no branch sets them
        // back to another image.
        if(AccidentPreferenceUtils.readFromPreferences(this,"yourVehiclePageStatus","").equals("done")){
            //your vehicle done
            yourVehicleStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }


        if(AccidentPreferenceUtils.readFromPreferences(this,"photoStatus","").equals("done")){
            //add photos done
            addPhotosStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.status_complete));
        }

    }


    /**
     * One listener for every section row and both buttons, dispatched on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.policyHolderLayoutClick:
                intent = new Intent(this, PolicyHolderActivity.class).putExtra("ClaimType", ClaimType);
                startActivity(intent);
                break;
            case R.id.yourVehicleLayoutClick:
                intent = new Intent(this, YourVehicleActivity.class);
                startActivity(intent);
                break;
            case R.id.peopleInvolveLayoutClick:
                intent = new Intent(this, OtherPeopleInvolveActivity.class);
                startActivity(intent);
                break;
            case R.id.addPhotosLayoutClick:
                intent = new Intent(this, AddAccidentPhotosActivity.class);
                startActivity(intent);
                break;

            case R.id.lodgeClaim:
                // This call validates the required sections (the vehicle one only where it is
                // shown) and, when they are done, submits. Photos are not required.
                validateAndLodgeClaim();
                break;
            case R.id.accidentSummary:
                // The summary screen also gets ClaimType, so it can show the same kind of request.
                intent = new Intent(this, RenewPolicySummeryActivity.class).putExtra("ClaimType", ClaimType);

                startActivity(intent);


                break;
        }
    }

    /**
     * It calls after all accident details done, after clicking on lodge claim button
     */
    private void validateAndLodgeClaim() {
        // Each unfinished section adds a newline and a label. With both unfinished it holds
        // "\n-Policyholder Details\n-Your Vehicle and Policy", and trim drops the leading newline
        // before display.
        StringBuilder message = new StringBuilder();
        if (!AccidentPreferenceUtils.readFromPreferences(this, "policyHolderStatusDone", "").equals("done")) {
            //policy holder details not completed
            message.append("\n" + "-Policyholder Details");
        }
        // The vehicle section counts only while its row is visible, so Home, Travel, Life and
        // Health requests need just the policy holder section.
        if (yourVehicleLayoutClick.getVisibility() == View.VISIBLE && !AccidentPreferenceUtils.readFromPreferences(this, "yourVehiclePageStatus", "").equals("done")) {
            message.append("\n" + "-Your Vehicle and Policy");
        }

        // After trimming, an empty message means every required "done" flag is set.
        if (message.toString().trim().equals("")) {
            //i.e all done
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
            // This Handler is made on the main thread, so saveToNetwork, including all image
            // encoding, runs there 500 ms later, after the progress dialog has been shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveToNetwork();

                }
            }, 500);
        } else {
            //means message is not empty then still some data not filled
            openValidationDialog(message.toString().trim());
        }
    }

    /**
     * Collects the stored claim details and sends them to the server
     */
    private void saveToNetwork() {







        // DeviceId from the default preferences goes into both JSON objects as deviceId. The user
        // fields come from prefrenceManager instead.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String userId = sharedPreferences.getString("UserID", "");
        String DeviceId = sharedPreferences.getString("DeviceId", "");
        // Every read defaults to "", so sections the user never opened go out as empty strings
        // rather than missing keys.
        String accidentDate = AccidentPreferenceUtils.readFromPreferences(this, "accidentDate", "");
        String accidentTime = AccidentPreferenceUtils.readFromPreferences(this, "accidentTime", "");
        String accidentAddress = AccidentPreferenceUtils.readFromPreferences(this, "accidentAddress", "");
        String whatHappened = AccidentPreferenceUtils.readFromPreferences(this, "whatHappened", "");
        String accidentType = AccidentPreferenceUtils.readFromPreferences(this, "accidentType", "");
        String ownWordsWhatHappened = AccidentPreferenceUtils.readFromPreferences(this, "ownWordsWhatHappened", "");
        String safelyDriving = AccidentPreferenceUtils.readFromPreferences(this, "safelyDriving", "");

        String driverTypeFirstName = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeFirstName", "");
        String driverTypeLastName = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeLastName", "");
        String driverLicenceType = AccidentPreferenceUtils.readFromPreferences(this, "driverLicenceType", "");
        String driverTypeContactNo = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeContactNo", "");
        String driverTypeAddress = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeAddress", "");
        String driverTypeSurburb = AccidentPreferenceUtils.readFromPreferences(this, "driverTypeSuburb", "");
        String driverTypePostCode = AccidentPreferenceUtils.readFromPreferences(this, "driverTypePostCode", "");
        String driverType = AccidentPreferenceUtils.readFromPreferences(this, "driver", "");
        String driverDob = AccidentPreferenceUtils.readFromPreferences(this, "driverDob", "");
        String driverYearOfLicence = AccidentPreferenceUtils.readFromPreferences(this, "driverYearOfLicence", "");
        String alcoholConsumption = AccidentPreferenceUtils.readFromPreferences(this, "alcoholConsumption", "");

        // These five values come from the otherDriver* keys and fill the vehicle* fields further
        // down. The same keys are read again below for the otherdrivervehicle* fields, so both
        // blocks carry equal values.
        String yourVehicleType = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverVehicleType", "");
        String otherDriverRego = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverRego", "");
        String otherDriverMake = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverMake", "");
        String otherDriverModel = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverModel", "");
        String otherDriverInsurer = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverInsurer", "");
        String policyHolderAbn = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderAbn", "");

        String witnessFirstName = AccidentPreferenceUtils.readFromPreferences(this, "witnessFirstName", "");
        String witnessLastName = AccidentPreferenceUtils.readFromPreferences(this, "witnessLastName", "");
        String witnessPhone = AccidentPreferenceUtils.readFromPreferences(this, "witnessPhone", "");
        String witnessStreetAddress = AccidentPreferenceUtils.readFromPreferences(this, "witnessStreetAddress", "");
        String witnessSuburb = AccidentPreferenceUtils.readFromPreferences(this, "witnessSuburb", "");
        String witnessPostCode = AccidentPreferenceUtils.readFromPreferences(this, "witnessPostCode", "");
        String witnessNotes = AccidentPreferenceUtils.readFromPreferences(this, "witnessNotes", "");

        String policeFirstName = AccidentPreferenceUtils.readFromPreferences(this, "policeFirstName", "");
        String policeLastName = AccidentPreferenceUtils.readFromPreferences(this, "policeLastName", "");
        String policePhone = AccidentPreferenceUtils.readFromPreferences(this, "policePhone", "");
        String policeReportNo = AccidentPreferenceUtils.readFromPreferences(this, "policeReportNo", "");
        String policeStation = AccidentPreferenceUtils.readFromPreferences(this, "policeStation", "");

        String otherFirstName = AccidentPreferenceUtils.readFromPreferences(this, "otherFirstName", "");
        String otherLastName = AccidentPreferenceUtils.readFromPreferences(this, "otherLastName", "");
        String otherPhone = AccidentPreferenceUtils.readFromPreferences(this, "otherPhone", "");
        String otherStreetAddress = AccidentPreferenceUtils.readFromPreferences(this, "otherStreetAddress", "");
        String otherSuburb = AccidentPreferenceUtils.readFromPreferences(this, "otherSuburb", "");
        String otherPostCode = AccidentPreferenceUtils.readFromPreferences(this, "otherPostCode", "");
        String otherNotes = AccidentPreferenceUtils.readFromPreferences(this, "otherNotes", "");


        //Policy Holder Detail
        String policyHolderFirstName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderFirstName", "");
        String policyHolderLastName = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLastName", "");
        String policyHolderContactNo = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderContactNo", "");
        String policyHolderDob = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderDob", "");
        String policyHolderEmail = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderEmail", "");
        String policyHolderPostcode = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderPostCode", "");
        String policyHolderLicenceType = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderLicenceType", "");
        String policyHolderYearLicence = AccidentPreferenceUtils.readFromPreferences(this, "policyHolderYearLicence", "");



        //Other driver details
        String otherDriverFirstName = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverFirstName", "");
        String otherDriverLastName = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverLastName", "");

        String otherDriverNumber = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverContactNo", "");
        String otherDriverLicenceNo = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverLicenceNo", "");

        String otherDriverStreetAddress = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverStreetAddress", "");

        String otherDriverSuburb = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverSuburb", "");
        String otherDriverPostalCode = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverPostalCode", "");

        String otherDriverVehicleRego = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverRego", "");


        String otherDriverVehicleMake = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverMake", "");
        String otherDriverVehicleModel = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverModel", "");
        String otherDriverVehicleInsurer = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverInsurer", "");
        String otherDriverVehicleType = AccidentPreferenceUtils.readFromPreferences(this, "otherDriverVehicleType", "");


        //Photos
        String PhotoA = AccidentPreferenceUtils.readFromPreferences(this, "PhotoA", "");

        String PhotoB = AccidentPreferenceUtils.readFromPreferences(this, "PhotoB", "");

        String PhotoC = AccidentPreferenceUtils.readFromPreferences(this, "PhotoC", "");
        String PhotoD = AccidentPreferenceUtils.readFromPreferences(this, "PhotoD", "");

        String PhotoE = AccidentPreferenceUtils.readFromPreferences(this, "PhotoE", "");



        String PhotoF = AccidentPreferenceUtils.readFromPreferences(this, "PhotoF", "");
        String PhotoG = AccidentPreferenceUtils.readFromPreferences(this, "PhotoG", "");

        String PhotoH = AccidentPreferenceUtils.readFromPreferences(this, "PhotoH", "");

        String PhotoI = AccidentPreferenceUtils.readFromPreferences(this, "PhotoI", "");


        // Inclusive range: getRandomNumber(0, 100000) calls nextInt(100001), giving a number from
        // 0 to 100000.
        int claimId = getRandomNumber(0, 100000);
        // jsonrenewals holds the real answers, jsonclaims mostly empty fields, jsonphotos the
        // images, and main groups all three for the log line.
        JSONObject jsonphotos,jsonclaims,jsonrenewals,main;
        jsonrenewals = new JSONObject();
        jsonclaims = new JSONObject();
        jsonphotos = new JSONObject();
        main = new JSONObject();

        try {


            // Renewals elements /////////////
            jsonrenewals.put("claimId", ""+claimId);
            // Both "time" and "when" carry accidentTime.
            jsonrenewals.put("time", ""+accidentTime);
            jsonrenewals.put("date", accidentDate);
            jsonrenewals.put("when", accidentTime);
            jsonrenewals.put("where", accidentAddress);
            jsonrenewals.put("what", whatHappened);
            //Other vehicle
            jsonrenewals.put("otherdriverfirstname", otherDriverFirstName);
            jsonrenewals.put("otherdriverlastname", otherDriverLastName);
            jsonrenewals.put("otherdriverlicenceno", otherDriverLicenceNo);
            jsonrenewals.put("otherdriverphonenum", otherDriverNumber);
            jsonrenewals.put("otherdriverstreetaddress", otherDriverStreetAddress);
            jsonrenewals.put("otherdriversuburb", otherDriverSuburb);
            jsonrenewals.put("otherdriverpostcode",otherDriverPostalCode);
            jsonrenewals.put("otherdrivervehicletype",  otherDriverVehicleType);
            jsonrenewals.put("otherdrivervehicleregno", otherDriverVehicleRego);
            jsonrenewals.put("otherdrivervehiclemake", otherDriverVehicleMake);
            jsonrenewals.put("otherdrivervehiclemodel", otherDriverVehicleModel);
            jsonrenewals.put("otherdrivervehicleprevinsurer", otherDriverVehicleInsurer);
            //Witness
            jsonrenewals.put("witnessfirstname", witnessFirstName);
            jsonrenewals.put("witnesslastname", witnessLastName);
            jsonrenewals.put("witnessphonenum", witnessPhone);
            jsonrenewals.put("witnessstreetaddress", witnessStreetAddress);
            jsonrenewals.put("witnesssuburb", witnessSuburb);
            jsonrenewals.put("witnesspostcode", witnessPostCode);
            jsonrenewals.put("witnessnotes", witnessNotes);
            //officer
            jsonrenewals.put("policeofficerfirstname", policeFirstName);
            jsonrenewals.put("policeofficerlastname", policeLastName);
            jsonrenewals.put("policeofficerphone", policePhone);
            jsonrenewals.put("policeofficerreportno", policeReportNo);
            jsonrenewals.put("policeofficerpolicestation", policeStation);
            //Others
            jsonrenewals.put("otherfirstname", otherFirstName);
            jsonrenewals.put("otherlastname", otherLastName);
            jsonrenewals.put("otherphone", otherPhone);
            jsonrenewals.put("otherstreetaddress", otherStreetAddress);
            jsonrenewals.put("othersuburb", otherSuburb);
            jsonrenewals.put("otherpostcode", otherPostCode);
            jsonrenewals.put("othernotes", otherNotes);
            //Policy holder
            jsonrenewals.put("policyholderfirstname", policyHolderFirstName);
            jsonrenewals.put("policyholderlastname", policyHolderLastName);
            jsonrenewals.put("policyholderdob", policyHolderDob);
            jsonrenewals.put("policyholderphone", policyHolderContactNo);
            jsonrenewals.put("policyholderemail", policyHolderEmail);
            // Street address, suburb, fleet manager email, division and company name are always
            // sent empty for the policy holder.
            jsonrenewals.put("policyholderstreetaddress", "");
            jsonrenewals.put("policyholdersuburb", "");
            jsonrenewals.put("policyholderfleetmanageremail", "");
            jsonrenewals.put("policyholderdivision", "");
            jsonrenewals.put("policyholdercompanyname", "");
            jsonrenewals.put("policyholderpostcode", policyHolderPostcode);
            jsonrenewals.put("policyholderlicencetype", policyHolderLicenceType);
            jsonrenewals.put("policyholderyearslicenced", policyHolderYearLicence);
            jsonrenewals.put("policyholderabn", policyHolderAbn);
            //Your vehicle
            jsonrenewals.put("vehiclepolicyno", "");
            jsonrenewals.put("vehiclemake", otherDriverMake);
            jsonrenewals.put("vehiclemodel", otherDriverModel);
            jsonrenewals.put("vehicle", yourVehicleType);
            jsonrenewals.put("vehicleregno", otherDriverRego);
            jsonrenewals.put("vehicleinsurer", otherDriverInsurer);
            jsonrenewals.put("vehiclecompany", "");
            //accident details
            jsonrenewals.put("accidenttype", accidentType);
            // Description and details both carry the same free-text answer.
            jsonrenewals.put("accidentdescription", ownWordsWhatHappened);
            jsonrenewals.put("accidentdetails", ownWordsWhatHappened);
            //driver details
            jsonrenewals.put("drivertype", driverType);
            jsonrenewals.put("driverfirstname",driverTypeFirstName);
            jsonrenewals.put("driverlastname", driverTypeLastName);
            jsonrenewals.put("driverdob", driverDob);
            jsonrenewals.put("driverphone", driverTypeContactNo);
            jsonrenewals.put("driverstreetaddress", driverTypeAddress);
            jsonrenewals.put("driversuburb", driverTypeSurburb);
            jsonrenewals.put("driverpostcode", driverTypePostCode);
            jsonrenewals.put("driverlicencetype", driverLicenceType);
            jsonrenewals.put("driveryearslicenced", driverYearOfLicence);
            jsonrenewals.put("alcoholdrug", alcoholConsumption);
            //User details
            jsonrenewals.put("userid", prefrenceManager.getUserID());
            jsonrenewals.put("userseqnumber", prefrenceManager.getUserSeqNo());
            jsonrenewals.put("usercode", prefrenceManager.getPincode());
            jsonrenewals.put("username", prefrenceManager.getUserName());
            jsonrenewals.put("mobilnum", prefrenceManager.getMobileNumber());
            jsonrenewals.put("email", prefrenceManager.getEmail());
            jsonrenewals.put("deviceId", DeviceId);

            jsonrenewals.put("vehsafely", safelyDriving);

            // Formatted as two-digit day, two-digit month and four-digit year separated by
            // slashes. updatedAt and createdAt each take their own current time.
            jsonrenewals.put("updatedAt",AccidentConstants.formatDateToString(Calendar.getInstance().getTime(),"dd/MM/yyyy"));
            jsonrenewals.put("createdAt",AccidentConstants.formatDateToString(Calendar.getInstance().getTime(),"dd/MM/yyyy"));
            jsonrenewals.put("statusalive","1");


            //******* claims **********************
            jsonclaims.put("claimId", "" );
            jsonclaims.put("time", "" );
            jsonclaims.put("date", "" );
            jsonclaims.put("when", "");
            jsonclaims.put("where","");
            jsonclaims.put("what", "" );
            //Other vehicle
            jsonclaims.put("otherdriverfirstname", "" );
            jsonclaims.put("otherdriverlastname", "" );
            jsonclaims.put("otherdriverlicenceno", "" );
            jsonclaims.put("otherdriverphonenum", "" );
            jsonclaims.put("otherdriverstreetaddress", "" );
            jsonclaims.put("otherdriversuburb", "" );
            jsonclaims.put("otherdriverpostcode","" );
            jsonclaims.put("otherdrivervehicletype", "" );
            jsonclaims.put("otherdrivervehicleregno", "" );
            jsonclaims.put("otherdrivervehiclemake", "" );
            jsonclaims.put("otherdrivervehiclemodel", "" );
            jsonclaims.put("otherdrivervehicleprevinsurer", "" );
            //Witness
            jsonclaims.put("witnessfirstname", "" );
            jsonclaims.put("witnesslastname", "" );
            jsonclaims.put("witnessphonenum", "" );
            jsonclaims.put("witnessstreetaddress", "" );
            jsonclaims.put("witnesssuburb", "" );
            jsonclaims.put("witnesspostcode", "" );
            jsonclaims.put("witnessnotes", "" );
            //officer
            jsonclaims.put("policeofficerfirstname", "" );
            jsonclaims.put("policeofficerlastname", "" );
            jsonclaims.put("policeofficerphone", "" );
            jsonclaims.put("policeofficerreportno", "");
            jsonclaims.put("policeofficerpolicestation", "");
            //Others
            jsonclaims.put("otherfirstname", "");
            jsonclaims.put("otherlastname", "" );
            jsonclaims.put("otherphone", "" );
            jsonclaims.put("otherstreetaddress", "" );
            jsonclaims.put("othersuburb", "" );
            jsonclaims.put("otherpostcode", "" );
            jsonclaims.put("othernotes", "" );
            //Policy holder
            jsonclaims.put("policyholderfirstname", "" );
            jsonclaims.put("policyholderlastname", "" );
            jsonclaims.put("policyholderdob", "" );
            jsonclaims.put("policyholderphone", "" );
            jsonclaims.put("policyholderemail", "" );
            jsonclaims.put("policyholderstreetaddress", "" );
            jsonclaims.put("policyholdersuburb", "" );
            jsonclaims.put("policyholderfleetmanageremail", "" );
            jsonclaims.put("policyholderdivision", "" );
            jsonclaims.put("policyholdercompanyname", "" );
            jsonclaims.put("policyholderpostcode", "" );
            jsonclaims.put("policyholderlicencetype", "" );
            jsonclaims.put("policyholderyearslicenced", "" );
            jsonclaims.put("policyholderabn", "" );
            //Your vehicle
            jsonclaims.put("vehiclepolicyno", "" );
            jsonclaims.put("vehiclemake", "" );
            jsonclaims.put("vehiclemodel", "" );
            jsonclaims.put("vehicle", "" );
            jsonclaims.put("vehicleregno", "" );
            jsonclaims.put("vehicleinsurer", "" );
            jsonclaims.put("vehiclecompany", "" );
            //accident details
            jsonclaims.put("accidenttype", "" );
            jsonclaims.put("accidentdescription", "" );
            jsonclaims.put("accidentdetails", "" );
            //driver details
            jsonclaims.put("drivertype", "" );
            jsonclaims.put("driverfirstname","" );
            jsonclaims.put("driverlastname", "" );
            jsonclaims.put("driverdob", "" );
            jsonclaims.put("driverphone", "" );
            jsonclaims.put("driverstreetaddress", "");
            jsonclaims.put("driversuburb", "" );
            jsonclaims.put("driverpostcode", "" );
            jsonclaims.put("driverlicencetype", "" );
            jsonclaims.put("driveryearslicenced", "" );
            jsonclaims.put("alcoholdrug", "" );
            //User details
            jsonclaims.put("userid", prefrenceManager.getUserID() );
            jsonclaims.put("userseqnumber", prefrenceManager.getUserSeqNo() );
            jsonclaims.put("usercode", prefrenceManager.getPincode() );
            jsonclaims.put("username", prefrenceManager.getUserName() );
            jsonclaims.put("mobilnum", prefrenceManager.getMobileNumber() );
            jsonclaims.put("email", prefrenceManager.getEmail());
            jsonclaims.put("deviceId", DeviceId );

            jsonclaims.put("vehsafely", safelyDriving );

            jsonclaims.put("updatedAt",AccidentConstants.formatDateToString(Calendar.getInstance().getTime(),"dd/MM/yyyy") );
            jsonclaims.put("createdAt",AccidentConstants.formatDateToString(Calendar.getInstance().getTime(),"dd/MM/yyyy"));
            jsonclaims.put("statusalive","1" );


            //json photos
            jsonphotos.put("claimId",claimId );
            jsonphotos.put("photo1BA", getImage(PhotoA));
            jsonphotos.put("photo1name", "PHOTO_A");
            jsonphotos.put("photo1path", PhotoA);

            jsonphotos.put("photo2BA", getImage(PhotoB));
            jsonphotos.put("photo2name", "PHOTO_B");
            jsonphotos.put("photo2path", PhotoB);

            jsonphotos.put("photo3BA", getImage(PhotoC ));
            jsonphotos.put("photo3name", "PHOTO_C");
            jsonphotos.put("photo3path", PhotoC );

            jsonphotos.put("photo4BA", getImage(PhotoD ));
            jsonphotos.put("photo4name", "PHOTO_D");
            jsonphotos.put("photo4path", PhotoD );

            jsonphotos.put("photo5BA", getImage(PhotoE));
            jsonphotos.put("photo5name", "PHOTO_E");
            jsonphotos.put("photo5path", PhotoE);

            jsonphotos.put("photo6BA", getImage(PhotoF ));
            jsonphotos.put("photo6name", "PHOTO_F");
            jsonphotos.put("photo6path",PhotoF );

            jsonphotos.put("photo7BA", getImage(PhotoG ));
            jsonphotos.put("photo7name", "PHOTO_G");
            jsonphotos.put("photo7path", PhotoG );

            jsonphotos.put("photo8BA", getImage(PhotoH ));
            jsonphotos.put("photo8name", "PHOTO_H");
            jsonphotos.put("photo8path", PhotoH );

            jsonphotos.put("photo9BA", getImage(PhotoI ));
            jsonphotos.put("photo9name", "PHOTO_I");
            jsonphotos.put("photo9path", PhotoI );

            jsonphotos.put("photo10BA", "");
            jsonphotos.put("photo10name", "");
            jsonphotos.put("photo10path", "" );

            // Uses the same four keys that sentDataToServer builds for the request body. This copy
            // is only written to the log after the post has been started.
            main.put("mobilerenewal", jsonrenewals);
            main.put("mobileclaim", jsonclaims);
            main.put("mobilephotos", jsonphotos);
            main.put("photoyesrno", "");



            // ******************************************* send data from here to server *************************
            sentDataToServer(jsonrenewals,jsonclaims,jsonphotos , "");

            Log.e("jsonMainArray", main.toString());


        } catch (Exception e) {

            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Wraps the three objects and the flag in a new JSON body and posts it without blocking. The
     * handler is created on the main thread, so loopj runs its callbacks there, and they can touch
     * views and dialogs.
     */
    private void sentDataToServer(JSONObject jsonrenewals, JSONObject jsonclaims, JSONObject jsonphotos, String photoyesrno) {


        AsyncHttpClient client = new AsyncHttpClient();



        // The header and the content-type argument of post both declare JSON.
        client.addHeader("Content-Type", "application/json");
        JSONObject jsonParams = new JSONObject();
        StringEntity entity = null;


        Log.d("aj12", "registerCall: ");

        try {
            jsonParams.put("mobileclaim", jsonclaims);
            jsonParams.put("mobilerenewal", jsonrenewals);
            jsonParams.put("mobilephotos", jsonphotos);
            jsonParams.put("photoyesrno", photoyesrno);
            entity = new StringEntity(jsonParams.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // The address passes through Utils.url before the post. The activity is given as the
        // request's context.
        client.post(this, Utils.url("https://platform.provider.example/SaveRenewalDetails"), entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("aj12", "onSuccess: "+response);

                // Dismissed first, so the spinner closes whatever the reply contains.
                progressDialog.dismiss();
                try {
                    Log.d("aj12", "onSuccess: error=> "+response.getString("errorcode"));
                    // An errorcode of "1" shows errorstatus as a toast, and any other value counts
                    // as success. If errorcode is missing, getString throws, and the catch only
                    // logs it, so the user sees nothing after the spinner closes.
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(RenewpolicyExpiredActivity.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();


                    } else {
                        Log.e("Map Loaded: ", "Success");
                        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(RenewpolicyExpiredActivity.this);
                        dialog.setMessage("Your request added successfully");
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // finish starts closing this screen, and startActivity on the next
                                // line still runs and opens the web address in a browser.
                                finish();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example")));

                            }
                        });
                        android.app.AlertDialog alertDialog = dialog.create();
                        alertDialog.show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

            // Called for a JSON error body, or a network failure with no body. The spinner closes
            // and the result is only logged; the user gets no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                progressDialog.dismiss();
                Log.e("Map Loaded: ", "Fail");
                Log.d("aj12", "onFailure: "+errorResponse);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A plain text or HTML body, whatever its status, arrives here instead.
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.d("aj12", "onFailure: "+responseString);
            }
        });

    }




    /**
     * The quality argument has no effect for PNG, because PNG is lossless. Base64.DEFAULT breaks
     * lines every 76 characters, so the result contains newlines.
     */
    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Base64.decode throws IllegalArgumentException on bad padding, and decodeByteArray returns
     * null when the bytes are not an image.
     */
    public static Bitmap decodeToBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Builds a Parse ClaimsPhotos object with the claim id as text, the user id and one ParseFile
     * for each non-empty path from PhotoA to PhotoH (eight slots, no PhotoI), then saves it in the
     * background.
     */
    private void uploadImages(int claimId, String userId) {

        Log.v("claim id", "claim id:  " + claimId);


        String PhotoA = AccidentPreferenceUtils.readFromPreferences(this, "PhotoA", "");

        String PhotoB = AccidentPreferenceUtils.readFromPreferences(this, "PhotoB", "");

        String PhotoC = AccidentPreferenceUtils.readFromPreferences(this, "PhotoC", "");
        String PhotoD = AccidentPreferenceUtils.readFromPreferences(this, "PhotoD", "");

        String PhotoE = AccidentPreferenceUtils.readFromPreferences(this, "PhotoE", "");



        String PhotoF = AccidentPreferenceUtils.readFromPreferences(this, "PhotoF", "");
        String PhotoG = AccidentPreferenceUtils.readFromPreferences(this, "PhotoG", "");

        String PhotoH = AccidentPreferenceUtils.readFromPreferences(this, "PhotoH", "");





        final ParseObject claimsPhotos = new ParseObject("ClaimsPhotos");
        claimsPhotos.put("ClaimId", "" + claimId);
        claimsPhotos.put("UserID", userId);

        if (!PhotoA.equals("")) {
            ParseFile photoAFile = new ParseFile(new File(PhotoA));
            claimsPhotos.put("PhotoA", photoAFile);
        }

        if (!PhotoB.equals("")) {
            ParseFile photoBFile = new ParseFile(new File(PhotoB));
            claimsPhotos.put("PhotoB", photoBFile);
        }
        if (!PhotoC.equals("")) {
            ParseFile photoCFile = new ParseFile(new File(PhotoC));
            claimsPhotos.put("PhotoC", photoCFile);
        }
        if (!PhotoD.equals("")) {
            ParseFile photoDFile = new ParseFile(new File(PhotoD));
            claimsPhotos.put("PhotoD", photoDFile);
        }
        if (!PhotoE.equals("")) {
            ParseFile photoEFile = new ParseFile(new File(PhotoE));
            claimsPhotos.put("PhotoE", photoEFile);
        }
        if (!PhotoF.equals("")) {
            ParseFile photoFFile = new ParseFile(new File(PhotoF));
            claimsPhotos.put("PhotoF", photoFFile);
        }
        if (!PhotoG.equals("")) {
            ParseFile photoGFile = new ParseFile(new File(PhotoG));
            // G and H start their own background save before being attached. The other six files
            // are attached without a separate save call.
            photoGFile.saveInBackground();
            claimsPhotos.put("PhotoG", photoGFile);
        }
        if (!PhotoH.equals("")) {
            ParseFile photoHFile = new ParseFile(new File(PhotoH));
            photoHFile.saveInBackground();
            claimsPhotos.put("PhotoH", photoHFile);
        }



        claimsPhotos.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The spinner closes before the result is checked, so it closes on both success
                // and failure.
                progressDialog.dismiss();

                if (e == null) {

                    // On success, empties the preferences file named accident_preference, then
                    // sends mail and shows the success dialog.
                    getSharedPreferences("accident_preference", MODE_PRIVATE).edit().clear().apply();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    String userEmail = sharedPreferences.getString("UserEmail", "");
                    // Confirmation mail is sent only when a non-empty UserEmail is stored.
                    if (!userEmail.equals("")) {

                        setSubjectSendEmail(userEmail);
                    }
                    showDialogToUser();
                } else {
                    Toast.makeText(RenewpolicyExpiredActivity.this, "" + e.toString(), Toast.LENGTH_LONG).show();
                    Log.v("imageErrors", "imageErrors:  " + e.toString());

                }
            }
        });

    }

    /**
     * Method to show Success dialog after lodging claim request
     */
    private void showDialogToUser() {
        // The OK button has no listener of its own. Any dismissal, whether by the button or by
        // back, runs the dismiss listener, which finishes the screen.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Claim submitted Successfully");
        alertDialog.setPositiveButton("OK", null);
        android.app.AlertDialog alert = alertDialog.create();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alert.show();
    }

    /**
     * Method to setup subject and send email
     *
     * @param userEmail
     */

    public void setSubjectSendEmail(String userEmail) {


        // The calendar is only used for the console line below.
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());


        // Two separate sends with the same subject: the thank-you text goes to the user, then the
        // same text goes to the support address.
        String emailRes = "Thank you very much for submitting your claim, we will keep in touch with you soon.";

        String subjectAdmin = "Thanks for submitting your claim";
        sendMail(userEmail, subjectAdmin, emailRes);

        String recepientAdmin= "support@company.example";
        String newMessageAdmin = "Thank you very much for submitting your claim, we will keep in touch with you soon.";
        sendMail(recepientAdmin,subjectAdmin, newMessageAdmin);

    }

    /**
     * Each call creates its own session and message. A failure while building the message is
     * printed and that mail is skipped. The actual send happens on SendMailTask, off the main
     * thread.
     */
    private void sendMail(String recepient, String subject, String newMessage) {

        Session session = createSessionObject();

        try {
            Message message = createMessage(recepient, subject, newMessage, session);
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
     * Enables SMTP authentication and STARTTLS. Host and port come from Utils.setting under the
     * smtp.host and smtp.port keys. Session.getInstance returns a new session on every call, not a
     * shared default.
     */
    private Session createSessionObject() {

        Properties properties = new Properties();
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", Utils.setting("smtp.host", "smtp.gmail.com"));
        properties.put("mail.smtp.port", Utils.setting("smtp.port", "587"));
        return Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });

    }

    /**
     * The recipient's display name is set to its own address. The two-argument InternetAddress
     * constructor is what can throw UnsupportedEncodingException.
     */
    private Message createMessage(String recepient, String subject, String messageBody, Session session)
            throws MessagingException, UnsupportedEncodingException {
        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress(username, name));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(recepient, recepient));
        message.setSubject(subject);
        message.setText(messageBody);
        return message;
    }


    /**
     * Runs the blocking Transport.send in doInBackground, off the main thread. Only the first
     * message passed to execute is sent.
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

        @Override
        protected Void doInBackground(Message... messages) {

            try {

                // Connects with the session's host, port and authenticator, sends the message and
                // closes the connection. Any MessagingException is printed in the catch below.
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
     * Returns "" for a missing file, including an empty path, for a file that does not decode, and
     * for any name whose extension is not one of the listed image types.
     */
    private String getImage(String image_path) {

        File imgFile = new File(image_path);
        if (!imgFile.exists()) {
            return "";
        }
        String ext = getFileExt(imgFile.getName()).toLowerCase(Locale.ROOT);
        // Extension matching is by substring and ignores case. So "a.jpg", "a.JPG", "a.png",
        // "a.gif" and "a.jpeg" are encoded, while other files take the else branch and send an
        // empty string, as does a photo that does not decode.
        if (ext.contains("jpg") || ext.contains("png") || ext.contains("gif") || ext.contains("jpeg")) {
            // decodeFile returns null when the file cannot be decoded, and the next check turns
            // that into "".
            Bitmap myBitmap = BitmapFactory.decodeFile(image_path);
            if (myBitmap == null) {
                return "";
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            // The returned text is the PNG encoding of the decoded bitmap, made by encodeToBase64.
            return encodeToBase64(myBitmap);
        } else {

            getByteVideo(imgFile);
            return "";
        }

    }

    /**
     * Reads the whole file in 1024-byte chunks into memory. On any exception it prints the error
     * and returns the empty array it started with. The try-with-resources closes the stream in
     * both cases.
     */
    private byte[] getByteVideo(File file) {
        byte[] b = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buf = new byte[1024];
            for (int readNum; (readNum = fis.read(buf)) != -1; ) {
                bos.write(buf, 0, readNum);
            }
            b = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Both ends are included. The bound given to nextInt is max - min + 1, so max must be at least
     * min, otherwise nextInt throws for a non-positive bound.
     */
    private int getRandomNumber(int min, int max) {
        return (new Random()).nextInt((max - min) + 1) + min;
    }




    /**
     * Method to show Validation dialog after clicking on lodge claim
     *
     * @param notCompleted
     */
    private void openValidationDialog(String notCompleted) {
        // Uses a custom layout in place of the standard message, so the title, heading and list
        // are set on its own TextViews, and its OK button closes the dialog itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_validation, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TextView textViewTitle = dialogView.findViewById(R.id.title);
        TextView textViewHeading = dialogView.findViewById(R.id.validatingHeading);
        TextView textViewMsg = dialogView.findViewById(R.id.dialogValidationMessage);
        textViewTitle.setText("Incomplete sections");
        textViewHeading.setText("The following fields must be completed before you may submit a claim request.");
        Button dialogButton = dialogView.findViewById(R.id.validationOk);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The text passed in is the trimmed list of unfinished sections built in validateAndLodgeClaim.
        textViewMsg.setText(notCompleted);
        dialog.show();
    }


}
