/*
 * Runs a login screen that posts a mobile number and password as JSON to a UserLogin endpoint and
 * stores the returned user profile in the shared PrefrenceManager. After a successful login it
 * opens whatever screen the stored activity name asks for, or the home screen by default. For the
 * "free pa policy" case it sends a second request that registers a Free PA health request, and
 * that request's handlers open TotalDistance. Both requests share the progressDialog field, and
 * the login handler checks that field to decide whether to finish the screen.
 */
package com.example.myinteligentcar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.dev.myinteligentcar.accidenthistory.AccidentDetailActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import alvarix.TotalDistance;

public class Renew_Policy_Login extends AppCompatActivity {
   /**
    * Static, so other classes can reach it; each onCreate replaces it with one built on the
    * application context.
    */
   public static PrefrenceManager prefrenceManager;
    EditText edt_mob_number, edt_email, edt_password;
    ImageView img_done;
    TextView tv_sign_up, tv_change_password, tv_forgot_password;
    Toolbar toolbar;
    /**
     * Static URL passed in through the "tag_url" extra; reset to null on each onCreate so a
     * missing extra leaves no stale URL behind.
     */
    public static String intent_url;
    /**
     * Log tag used by every Log.d call here.
     */
    String TAG = "aj12";
    /**
     * Holds whichever request dialog is current: UserLogin sets it, and requestinformationpa
     * replaces it during the free PA branch.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_renew_policy);
        setUpToolBar();
        // Cleared before the read so that a failing getStringExtra still leaves null rather than
        // the previous screen's URL.
        intent_url = null;
        try {
            // Yields null when the extra is absent; the value is used later only if the stored
            // activity name is "tag_url".
            intent_url = getIntent().getStringExtra("tag_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefrenceManager = new PrefrenceManager(getApplicationContext());
        edt_mob_number = findViewById(R.id.txtMobileNumber);
        edt_email = findViewById(R.id.txtUserEmail);
        edt_password = findViewById(R.id.txtPassword);
        img_done = findViewById(R.id.btnregister);
        tv_sign_up = findViewById(R.id.tv_sign_up);
        try {
            // Logs the number saved by an earlier login, or whatever the preference manager
            // returns when none has been saved.
            Log.d(TAG, "onCreate: " + prefrenceManager.getMobileNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes intent_url on so the sign-up screen carries the same target URL. NEW_TASK
                // is added even though an activity context is used.
                startActivity(new Intent(Renew_Policy_Login.this, Renew_Policy_sign_up.class)
                        .putExtra("tag_url", intent_url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run on their own, so an empty number and an empty password each get
                // an error shown at the same time.
                if (edt_mob_number.getText().toString().trim().equals("")) {
                    edt_mob_number.setError("Enter mobile number");
                }
                if (edt_password.getText().toString().trim().equals("")) {
                    edt_password.setError("Enter Password");
                }
                // The emptiness check uses trimmed text, but the values sent are untrimmed: "
                // 98765 " passes and is posted with its spaces.
                if (!edt_mob_number.getText().toString().trim().equals("") && !edt_password.getText().toString().trim().equals("")) {
                    String mobileNumber = edt_mob_number.getText().toString();
                    String password = edt_password.getText().toString();
                    UserLogin(mobileNumber, password);
                }
            }
        });
        tv_change_password = findViewById(R.id.tv_change_password);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        tv_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open the same screen, and the "value" extra ("change_pwd" or
                // "cancle_pwd") tells it which mode to use.
                startActivity(new Intent(Renew_Policy_Login.this, Renew_forgot_change_password.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "change_pwd"));
            }
        });
        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Renew_Policy_Login.this, Renew_forgot_change_password.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "cancle_pwd"));
            }
        });
    }

    /**
     * Sends the login request asynchronously and returns at once; all later work happens in the
     * response handler on the callback.
     */
    private void UserLogin(String mobileNumber, String password) {

        // Shown before the request starts and dismissed on both success and failure paths.
        progressDialog = ProgressDialog.show(Renew_Policy_Login.this, "", "Please Wait...", true);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        Log.d(TAG, "registerCall: ");
        client.addHeader("Content-Type", "application/json");
        try {
            jsonObject.put("mobilenumber", mobileNumber);
            jsonObject.put("password", password);
            // Email is sent as the literal "NA" and the role id as "1"; only the number and
            // password come from the user.
            jsonObject.put("emailid", "NA");
            jsonObject.put("userRoleId", "1");
            // If building the JSON or the entity throws, stringEntity stays null and the post
            // below is still sent.
            stringEntity = new StringEntity(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(Renew_Policy_Login.this,
                Utils.url("https://api.policy-portal.example/UserLogin"),
                stringEntity,
                "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "onSuccess: " + response);
                        // Dismissed first, so by the finish check further down isShowing() is
                        // false unless requestinformationpa has put up a new dialog.
                        progressDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            Log.d(TAG, "onSuccess: error=> " + response.getString("errorcode"));
                            // Only errorcode "1" counts as a failure and keeps the user here with
                            // the server's message. Any other value, such as "0", is treated as
                            // success.
                            if (response.getString("errorcode").equals("1")) {
                                Toast.makeText(Renew_Policy_Login.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Each setter saves as it goes, so if one key is missing the
                                    // fields before it are already stored and the rest are
                                    // skipped.
                                    jsonObject = response.getJSONObject("user");
                                    prefrenceManager.setUserName(jsonObject.getString("userName"));
                                    prefrenceManager.setEmail(jsonObject.getString("userEmail"));
                                    prefrenceManager.setMobileNumber(jsonObject.getString("userMobilenumber"));
                                    prefrenceManager.setPinCode(jsonObject.getString("userPincode"));
                                    prefrenceManager.setUserID(jsonObject.getString("userId"));
                                    prefrenceManager.setUserSeqNo(jsonObject.getString("userseqnumber"));
                                    prefrenceManager.setUserFName(jsonObject.getString("firstName"));
                                    // Saves the password field's text as it is at response time,
                                    // not the password argument that was posted.
                                    prefrenceManager.setPassword(edt_password.getText().toString());
                                    prefrenceManager.setDeviceId(jsonObject.getString("deviceId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Continue with the screen that asked for the login
                                    if (prefrenceManager.getActivityNM().equals("tag_url")) {
                                        // Opens intent_url in whatever app handles it, so it
                                        // relies on the "tag_url" extra having been supplied.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent_url)));
                                    } else if (prefrenceManager.getActivityNM().equals("change policy")) {
                                        // The change and cancel branches open the same activity
                                        // and differ only in the "value" extra, "changes" or
                                        // "cancel".
                                        startActivity(new Intent(getApplicationContext(), Renew_policy_cancel_changes_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "changes"));
                                    } else if (prefrenceManager.getActivityNM().equals("cancel policy")) {
                                        startActivity(new Intent(getApplicationContext(), Renew_policy_cancel_changes_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "cancel"));
                                    } else if (prefrenceManager.getActivityNM().equals("file_claim")) {
                                        Intent intent= new Intent(getApplicationContext(), AccidentDetailActivity.class);
                                        startActivity(intent);
                                    } else if (prefrenceManager.getActivityNM().equals("free pa policy")) {
                                        // Passes on the user object's fields so the follow-up
                                        // request does not need to read them back from
                                        // preferences.
                                        requestinformationpa(jsonObject.getString("userMobilenumber"), jsonObject.getString("userEmail"), jsonObject.getString("userName")
                                                , jsonObject.getString("userId"), jsonObject.getString("userseqnumber"), jsonObject.getString("firstName"), jsonObject.getString("userPincode"));
                                    } else {
                                        // NEW_TASK is needed here because the intent is started
                                        // from the application context rather than the activity.
                                        startActivity(new Intent(getApplicationContext(), HomeActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                    // Cleared after routing so that a later login with no new
                                    // request goes to the home screen.
                                    prefrenceManager.setActivityNM("");
                                    // The success toast shows errorstatus as well, so the server's
                                    // text appears on both outcomes.
                                    Toast.makeText(Renew_Policy_Login.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                                    prefrenceManager.setLoginStatus("Done");
                                    // the free PA request keeps the screen, its dialog showing, until it is answered
                                    if (!progressDialog.isShowing()) finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // The dialog is dismissed but no toast is shown, so a failed request only
                        // shows up in the log.
                        progressDialog.dismiss();
                        Log.d(TAG, "onFailure: " + errorResponse);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Sends the text-body failure path into the JSON one with a null body so
                        // both dismiss the dialog the same way.
                        onFailure(statusCode, headers, throwable, (JSONObject) null);
                    }
                });
    }

    /**
     * Must run after setContentView, since it looks up the toolbar, and setSupportActionBar must
     * come before getSupportActionBar is used.
     */
    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back button.
                onBackPressed();
            }
        });
    }
    /**
     * Called only from the login success handler, with values taken from the login response's user
     * object.
     */
    private void requestinformationpa(String mobileNumber,String email,String userName,String userId,String userSeqNumber, String firstName, String pinCode) {
        // Replaces progressDialog with a new showing dialog, which is what stops the login handler
        // from finishing the screen straight away.
        progressDialog = ProgressDialog.show(Renew_Policy_Login.this, "", "Please Wait...", true);
        Log.d(TAG, "requestinformationpa: ");
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        // Builds today's date with the device's default locale, sent below as "updateddate".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyy", Locale.getDefault());
        String date = dateFormat.format(new Date());
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("userseqnumber", userSeqNumber);
            jsonObject.put("usercode", "NA");
            jsonObject.put("userName", userName);
            jsonObject.put("firstName", firstName);
            // firstName is sent as the first, last and middle name alike.
            jsonObject.put("lastName", firstName);
            jsonObject.put("middleName", firstName);
            jsonObject.put("userMobilenumber", mobileNumber);
            jsonObject.put("userEmail", email);
            jsonObject.put("userPincode", pinCode);
            // Every profile field this screen does not collect goes as a fixed placeholder, either
            // "NA" or the ABC address strings.
            jsonObject.put("userAddress1","ABC1");
            jsonObject.put("userAddress2","ABC2");
            jsonObject.put("userAddress3","ABC3");
            jsonObject.put("userstate","NA");
            jsonObject.put("usercity","NA");
            jsonObject.put("userage","NA");
            jsonObject.put("usergender","NA");
            jsonObject.put("userdob","NA");
            jsonObject.put("mstatus","NA");
            jsonObject.put("adharno", "NA");
            jsonObject.put("engineno","NA");
            jsonObject.put("chassieno","NA");
            jsonObject.put("panno","NA");
            jsonObject.put("userRoleId","NA");
            jsonObject.put("quoteInputResponse","NA");
            jsonObject.put("quoteOuputResponse","NA");
            jsonObject.put("quoteSelectedCompany","NA");
            jsonObject.put("quoteSelectedCompanycode","NA");
            jsonObject.put("quotepremium","NA");
            jsonObject.put("quoteidv","NA");
            jsonObject.put("quotencb","NA");
            jsonObject.put("quoteodpremium","NA");
            jsonObject.put("quotetppremium","NA");
            // These two values and errorlevel "mobilepa" mark the record as a Free PA health
            // request made from the app.
            jsonObject.put("insureproductname","health");
            jsonObject.put("insureproductsubname","Free PA");
            jsonObject.put("nomineename","NA");
            jsonObject.put("nomineerelationship","NA");
            jsonObject.put("nomineeage","NA");
            jsonObject.put("apointeename","NA");
            jsonObject.put("apointeaddress","NA");
            jsonObject.put("apointerelaion","NA");
            jsonObject.put("apointeage","NA");
            jsonObject.put("apointegender","NA");
            jsonObject.put("occupationcommon","NA");
            jsonObject.put("occupationcommoncode","NA");
            jsonObject.put("monthlyincome","NA");
            jsonObject.put("annualincome","NA");
            jsonObject.put("errorlevel","mobilepa");
            jsonObject.put("updateddate",date);

            stringEntity = new StringEntity(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(Renew_Policy_Login.this, Utils.url("https://api.policy-portal.example/RequestInformationhealthPAcreate"), stringEntity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();
                Log.d(TAG, "onSuccess: " + response);
                try {
                    Log.d(TAG, "onSuccess: error=> " + response.getString("errorcode"));
                    // As with login, only "1" is failure; that path keeps the screen, while any
                    // other code shows the message and finishes it.
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(Renew_Policy_Login.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(Renew_Policy_Login.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                        // finish() does not return early, so the TotalDistance start below still
                        // runs afterwards.
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every success path, whether the code was "1", another value, or missing
                // so that a JSONException was caught.
                startActivity(new Intent(getApplicationContext(), TotalDistance.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Log.d(TAG, "onFailure: " + errorResponse);
                // TotalDistance opens on failure as well, so every outcome of this request ends on
                // that screen.
                startActivity(new Intent(getApplicationContext(), TotalDistance.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Sends the text-body failure into the JSON handler with a null body, which also
                // opens TotalDistance.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }
}
