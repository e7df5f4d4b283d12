/*
 * Collects a user's registration details, validates them, saves them as a remote Parse record and
 * then keeps a local copy. A click on the register image runs registerUser, which marks every
 * invalid field, checks the terms box and calls registerCall. Its background save callback, on
 * success, writes shared preferences and shows a thank-you dialog. That dialog's OK button opens
 * an SMS intent, and dismissing the dialog finishes the activity. The terms link opens a
 * full-screen web view dialog. The bound EditText fields are read afresh at every step, so they
 * are the one source of the submitted data.
 */
package com.dev.myinteligentcar.chatbot;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

public class UserRegisterActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userRegister)
    ImageView userRegister;
    @BindView(R.id.userMobile)
    EditText userMobile;
    @BindView(R.id.userEmail)
    EditText userEmail;
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.userVehicleNo)
    EditText userVehicleNo;
    @BindView(R.id.bike)
    RadioButton bike;
    @BindView(R.id.car)
    RadioButton car;
    @BindView(R.id.terms)
    CheckBox terms;
    @BindView(R.id.termsClick)
    TextView termsClick;
    /**
     * Holds the vehicle type sent with the record; each registerUser call replaces the initial
     * value from the radio buttons before it is read.
     */
    String vehicleType = "bike";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // Binding must come before setUpToolbar and the listeners below, because they dereference
        // the bound fields.
        ButterKnife.bind(this);
        setUpToolbar();
        userRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();
            }
        });
        termsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTermsWebView();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void dialogTermsWebView() {
        //creating a full-screen dialog showing the terms page
        final Dialog mDialog = new Dialog(this, R.style.progressDialogTheme);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mDialog.setContentView(R.layout.dialog_terms_webview);
        // Back presses and outside taps do not close the dialog, so the dismiss button below is
        // the only way out.
        mDialog.setCancelable(false);
        final WebView view = mDialog.findViewById(R.id.termsWebSite);
        final ProgressBar pbar = mDialog.findViewById(R.id.pB1);
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        view.setScrollbarFadingEnabled(true);
        //hardware rendering on API 19+, software rendering otherwise
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //This will show the page loading progress
        view.setWebChromeClient(new WebChromeClient() {

            // Shows the bar when progress is below 100 while it is hidden, updates it on every
            // step, and hides it at exactly 100; for example, 40 makes it visible at 40, and 100
            // hides it.
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100 && pbar.getVisibility() == ProgressBar.GONE) {
                    pbar.setVisibility(ProgressBar.VISIBLE);
                }

                pbar.setProgress(progress);
                if (progress == 100) {
                    pbar.setVisibility(ProgressBar.GONE);
                }
            }
        });
        view.loadUrl("http://www.terms-page.example/privacy");
        //button that closes the dialog
        mDialog.findViewById(R.id.dismissWebView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void registerUser() {

        // Any state other than bike being checked, including neither radio being checked, yields
        // car.
        if (bike.isChecked())
            vehicleType = "bike";
        else
            vehicleType = "car";

        // Each field is checked and marked on its own, so the user sees errors on all invalid
        // fields at once rather than only on the first.
        if (!isNumberValid(userMobile.getText().toString().trim()))
            userMobile.setError("Enter correct mobile number");

        if (!isValidEmail(userEmail.getText().toString().trim()))
            userEmail.setError("Enter correct email id");

        if (!isVehicleNumberValid(userVehicleNo.getText().toString().trim()))
            userVehicleNo.setError("Enter correct vehicle number");

        if (userName.getText().toString().trim().equals(""))
            userName.setError("Enter user name");

        // The checks are repeated here rather than kept in a flag. The terms box is looked at only
        // when all four fields pass, so an unchecked box with bad input shows only the field
        // errors.
        if (isNumberValid(userMobile.getText().toString().trim()) && isValidEmail(userEmail.getText().toString().trim())
                && isVehicleNumberValid(userVehicleNo.getText().toString().trim()) && !userName.getText().toString().trim().equals(""))
        {
            if (terms.isChecked())
                registerCall();
            else
                Toast.makeText(this, "Accept terms and conditions first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a registerhome object from the raw field text, not the trimmed text that was
     * validated, and saves it off the main thread; the indeterminate progress dialog covers the
     * screen until the callback runs.
     */
    private void registerCall() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);

        ParseObject user = new ParseObject("registerhome");
        user.put("mobilenumber", userMobile.getText().toString());
        user.put("emailid", userEmail.getText().toString());
        user.put("name", userName.getText().toString());
        user.put("vehicalnumber", userVehicleNo.getText().toString());
        user.put("vehicle_type", vehicleType);
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // Dismissed before branching, so the progress dialog closes on both success and
                // failure.
                progressDialog.dismiss();
                if (e == null) {
                    // The local save and the thank-you dialog happen only when the remote save
                    // reports no error; on failure the exception text is shown and the activity
                    // stays open for another try.
                    saveUserLocal();
                    showDialogToUser();
                } else Toast.makeText(UserRegisterActivity.this, "" + e.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showDialogToUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Thank you very much for submitting your details, we are happy to help you any time our agent will clarify any questions and issue you chat with us.");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is the mobile text followed by the vehicle number text, e.g.
                        // 98765432 and AB12345 give 98765432AB12345, the same value saveUserLocal
                        // stores as userOtp.
                        String OTP = userMobile.getText().toString() + userVehicleNo.getText().toString();
                        Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        smsIntent.putExtra("address", "15555550100");
                        smsIntent.setData(Uri.parse("smsto:" + userMobile.getText().toString()));
                        smsIntent.putExtra("sms_body", "Thanks for downloading app, your OTP is " + OTP + ", please keep this number to active full version.");
                        startActivity(smsIntent);
                    }
                });

        AlertDialog alert = builder.create();

        // Any dismissal, including the one after the OK click, finishes the activity and ends the
        // registration screen.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        alert.show();
    }

    private void saveUserLocal() {
        // Stores the entered details under fixed userReg keys plus the combined code under
        // userOtp; commit writes synchronously, and its result is ignored.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("userRegName", userName.getText().toString());
        editor.putString("userRegEmail", userEmail.getText().toString());
        editor.putString("userRegMobile", userMobile.getText().toString());
        editor.putString("userRegVehicleNo", userVehicleNo.getText().toString());
        editor.putString("userOtp", userMobile.getText().toString() + userVehicleNo.getText().toString());
        editor.commit();
    }

    private void setUpToolbar()
    {
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having just installed the bound toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow acts like the back key instead of going to a parent activity.
                onBackPressed();
            }
        });
    }

    /**
     * Returns false for an empty string and otherwise matches the platform email pattern against
     * the whole string; callers pass trimmed text.
     */
    public boolean isValidEmail(String email)
    {
        if (email.equals(""))
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only the length is checked, not digits: an 8-character input such as 1234567a passes while
     * 1234567 fails.
     */
    public boolean isNumberValid(String number)
    {
        if (number.equals(""))
            return false;

        return number.length() >= 8;
    }

    /**
     * Same length-only rule with a minimum of 7 characters, so ABC1234 passes and ABC123 fails.
     */
    public boolean isVehicleNumberValid(String vehicleNumber)
    {
        if (vehicleNumber.equals(""))
            return false;

        return vehicleNumber.length() >= 7;
    }
}
