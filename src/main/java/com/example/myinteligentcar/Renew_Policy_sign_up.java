/*
 * Runs a sign-up screen that collects name, mobile number, email and pincode, checks them, and
 * posts a JSON registration to the server. The read-only password field copies the mobile number
 * as it is typed, and that text is what gets saved as the password. On a successful reply the
 * returned user profile is written to PrefrenceManager. The next screen is then chosen from the
 * activity name stored there earlier. For the "free pa policy" case a second request is chained,
 * and that request's handler decides where to go and when the screen closes. Both requests show a
 * shared ProgressDialog that their callbacks dismiss.
 */
package com.example.myinteligentcar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import alvarix.TotalDistance;

public class Renew_Policy_sign_up  extends AppCompatActivity {
    ImageView img_done;
    /**
     * edt_password is a TextView, not an EditText, so the user never types into it; only the
     * mobile-number watcher sets its text.
     */
    TextView tv_sign_in,edt_password;
    EditText edt_name,edt_mobile_number,edt_email,edt_pincode;
    Toolbar toolbar;
    CheckBox terms;
    /**
     * Holds the saved user profile and the "activity name" that decides where a successful sign-up
     * leads; it is read and written inside the network callbacks.
     */
    PrefrenceManager prefrenceManager;
    /**
     * Shared by registerCall and requestinformationpa; each call replaces it with a new dialog,
     * and the registration handler checks whether it is still showing before finishing.
     */
    private ProgressDialog progressDialog;
    /**
     * Static, so it outlives this instance; it is read only when the stored activity name is
     * "tag_url", and is then opened as a VIEW intent.
     */
    public static String intent_url;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_renew_policy);
        prefrenceManager = new PrefrenceManager(getApplicationContext());
        setUpToolBar();
        // Cleared first so a value from an earlier launch is not reused when this launch carries
        // no "tag_url" extra.
        intent_url = null;
        try {
            intent_url = getIntent().getStringExtra("tag_url");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        xmlBind();

        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the terms check happen inside UserRegister; the request is sent
                // only when all of them pass.
                UserRegister();
            }
        });
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen without finishing this one, so Back from login returns
                // here.
                startActivity(new Intent(Renew_Policy_sign_up.this, Renew_Policy_Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });




        edt_mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int editLength;
                editLength = charSequence.length();

                // the password field mirrors the mobile number
                if (editLength != 0) {
                    edt_password.setText(charSequence);
                }
                else
                {
                    // When the number is cleared, the field shows the literal text "Password", so
                    // it never stays empty.
                    edt_password.setText("Password");
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });


        findViewById(R.id.termsClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms label opens an external web page through ACTION_VIEW rather than an
                // in-app screen.
                startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://policyhub.example/privacy-policy/")));
            }
        });
    }

    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was called on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each check marks its own field, so every bad field shows an error at once instead of only
     * the first one. The same three checks run again as a combined condition, and the terms box is
     * tested only after all fields pass. So the "Accept terms" toast never appears while a field
     * is still wrong.
     */
    private void UserRegister() {
        if (!isNumberValid(edt_mobile_number.getText().toString().trim())) {
            edt_mobile_number.setError("Enter correct mobile number");
        }
        if (!isValidEmail(edt_email.getText().toString().trim())) {
            edt_email.setError("Enter correct email id");
        }
        if (edt_name.getText().toString().trim().equals("")) {
            edt_name.setError("Enter user name");
        }


        if (isNumberValid(edt_mobile_number.getText().toString().trim()) && isValidEmail(edt_email.getText().toString().trim()) && !edt_name.getText().toString().trim().equals("") ) {
            if (terms.isChecked()) {
                // Validation used trimmed text, but the raw field text is what gets sent,
                // including any surrounding spaces.
                registerCall(edt_mobile_number.getText().toString(), edt_email.getText().toString(), edt_name.getText().toString(), edt_password.getText().toString(), edt_pincode.getText().toString());
            }
            else
            {
                Toast.makeText(this, "Accept terms and conditions first", Toast.LENGTH_SHORT).show();
            }

        }

    }



    private void registerCall(String mobile_num, String email, String user_name, String password,String pincode) {
        // Indeterminate and left non-cancelable by this call; only the success and failure
        // handlers below dismiss it.
        progressDialog = ProgressDialog.show(Renew_Policy_sign_up.this, "", "Please Wait...", true);
        Log.d("aj12", "registerCall: ");

        AsyncHttpClient client = new AsyncHttpClient();

        client.addHeader("Content-Type", "application/json");
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        try {
            // The user id and sequence number come from preferences saved earlier, so they may be
            // whatever a previous session stored. The server's reply then overwrites both.
            jsonObject.put("userId", prefrenceManager.getUserID());
            jsonObject.put("userseqnumber", prefrenceManager.getUserSeqNo());
            jsonObject.put("userName", user_name);
            jsonObject.put("firstName", "ABC");
            jsonObject.put("lastName", "ABC");
            jsonObject.put("middleName", "ABC");
            jsonObject.put("userMobilenumber", mobile_num);
            jsonObject.put("userEmail", email);
            jsonObject.put("userPincode", pincode);
            jsonObject.put("userAddress1", "ABC1");
            jsonObject.put("userAddress2", "ABC2");
            jsonObject.put("userAddress3", "ABC3");
            jsonObject.put("userstate", "BANGLORE");
            jsonObject.put("adharno", "Xyz12345");
            jsonObject.put("usercity", "Karnataka");
            jsonObject.put("engineno", "NA");
            jsonObject.put("chassieno", "12345678");
            jsonObject.put("panno", "123456788");
            jsonObject.put("age", "20");
            jsonObject.put("gender", "male");
            jsonObject.put("dob", "01/02/1993");
            jsonObject.put("gender", "male");
            jsonObject.put("martialstatus", "sss");
            jsonObject.put("dobyear", "1993");
            jsonObject.put("nomineename", "test");
            jsonObject.put("nomineerelationship", "HEAD");
            jsonObject.put("nomineeage", "20");
            jsonObject.put("createddate", "21/02/2019");
            // If building the JSON or the entity throws, stringEntity stays null and the post
            // below still runs with that null entity.
            stringEntity = new StringEntity(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The reply's "errorcode" field picks the path: "1" shows "errorstatus" and keeps the user
        // on this screen so they can correct input. Any other value is treated as a successful
        // registration.
        client.post(this, Utils.url("https://platform.policyhub.example/MobileUserRegister"), stringEntity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();

                Log.d("aj12", "onSuccess: " + response);


                JSONObject user = null;
                try {

                    Log.d("aj12", "onSuccess: error=> " + response.getString("errorcode"));
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(Renew_Policy_sign_up.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();

                    } else {




                        try
                            {
                                // Each saved field must exist in "user"; the first missing key
                                // throws, and the remaining setters are skipped. Fields saved
                                // before that point stay written.
                                user = response.getJSONObject("user");
                                prefrenceManager.setUserName(user.getString("userName"));
                                prefrenceManager.setEmail(user.getString("userEmail"));
                                prefrenceManager.setMobileNumber(user.getString("userMobilenumber"));
                                prefrenceManager.setPinCode(user.getString("userPincode"));
                                prefrenceManager.setUserID(user.getString("userId"));
                                prefrenceManager.setUserSeqNo(user.getString("userseqnumber"));
                                prefrenceManager.setUserFName(user.getString("firstName"));
                                // The password saved is the mirrored mobile number from
                                // edt_password, not anything the server returns.
                                prefrenceManager.setPassword(edt_password.getText().toString());
                                prefrenceManager.setDeviceId(user.getString("deviceId"));

                            }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                        try
                        {

                            Toast.makeText(Renew_Policy_sign_up.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();

                            // The stored activity name is compared by exact string. For example
                            // "change policy" and "cancel policy" both open
                            // Renew_policy_cancel_changes_activity, with extra "value" set to
                            // "changes" or "cancel". Any value not listed falls through to
                            // HomeActivity.
                            if (prefrenceManager.getActivityNM().equals("tag_url")) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent_url)));
                            }

                            else if (prefrenceManager.getActivityNM().equals("change policy"))
                            {
                                startActivity(new Intent(getApplicationContext(), Renew_policy_cancel_changes_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value", "changes"));
                            }
                            else if (prefrenceManager.getActivityNM().equals("cancel policy"))
                            {
                                startActivity(new Intent(getApplicationContext(), Renew_policy_cancel_changes_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("value","cancel"));
                            }
                            else if (prefrenceManager.getActivityNM().equals("file_claim"))
                            {
                                Intent intent = new Intent(getApplicationContext(), AccidentDetailActivity.class);
                                startActivity(intent);
                            }
                            else if(prefrenceManager.getActivityNM().equals("free pa policy"))
                            {
                                // Uses the values the server returned in "user", not the form
                                // fields, so the follow-up request carries the server-assigned id
                                // and sequence number.
                                requestinformationpa(user.getString("userMobilenumber"),user.getString("userEmail"),user.getString("userName"),user.getString("userId"),user.getString("userseqnumber"),user.getString("firstName"),user.getString("userPincode"));
                            }
                            else {

                                startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            // Reset so a later sign-up or login without a fresh target goes to the
                            // default branch.
                            prefrenceManager.setActivityNM("");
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
                progressDialog.dismiss();
                Log.d("aj12", "onFailure: " + errorResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Replies that are not JSON arrive here; passing null to the JSON overload keeps a
                // single place that dismisses the dialog and logs.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }


        });

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.url("https://platform.policyhub.example/MobileUserRegister"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Toast.makeText(Renew_Policy_sign_up.this, "responce =>" + response, Toast.LENGTH_SHORT).show();
                        Log.e("aj12", "on ssss Response: " + response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("aj12", "onErrorResponse: " + error.getMessage() + "  " + error);

                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("userMobilenumber", mobile_num);
                params.put("userName", user_name);
                params.put("userEmail", email);
                params.put("userPincode", pincode);


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");

                return params;
            }


        };

        RequestQueue requestQueue = Volley.newRequestQueue(Renew_Policy_sign_up.this);

    }


    /**
     * Must run before any listener is attached in onCreate, since every widget field is null until
     * these lookups assign it.
     */
    private void xmlBind() {
        edt_name = findViewById(R.id.et_name);
        edt_mobile_number = findViewById(R.id.et_mobile_no);
        edt_email = findViewById(R.id.et_email_id);
        edt_password = findViewById(R.id.et_password);
        edt_pincode = findViewById(R.id.et_pincode);
        tv_sign_in = findViewById(R.id.tv_sign_in);
        terms = findViewById(R.id.checkBox1);

        img_done = findViewById(R.id.btnregister);
    }

    public boolean isValidEmail(String target) {
        if (target.equals("")) {
            return false;
        }
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Only length is tested: "12345678" (8 chars) returns true and "1234567" returns false. The
     * empty-string check is implied by the length rule but kept as an early exit.
     */
    public boolean isNumberValid(String s)
    {
        if(s.equals(""))
        {
            return false;
        }
        if(s.length()>=8 )
        {
            return true;
        }
        return false;
    }



    /**
     * Sends a "Free PA" health request for a user who has just registered. Whichever way the reply
     * goes, it ends by starting TotalDistance.
     */
    private void requestinformationpa(String userMobilenumber, String userEmail, String userName,String userId,String userseqnumber,String firstname,String userPincode) {
        // Replaces the shared dialog, so the registration handler sees it showing and skips its
        // own finish() call.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        Log.d("aj12", "requestinformationpa: ");
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");
        JSONObject jsonObjectpa = new JSONObject();

        StringEntity stringEntitypa = null;


        // With "yyy", SimpleDateFormat prints the full year, because any year letter count other
        // than two gives the whole number. Day and month are zero-padded, so the result is dd-MM
        // followed by the full year.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyy", Locale.getDefault());
        String request_date = simpleDateFormat.format(new Date());

        try {

            String usercode = "NA";
            String userRoleId = "NA";
            String quoteInputResponse = "NA";
            String quoteOuputResponse = "NA";
            String quoteSelectedCompany = "NA";
            String quoteSelectedCompanycode = "NA";
            String quotepremium = "NA";
            String quoteidv = "NA";
            String quotencb = "NA";
            String quoteodpremium = "NA";
            String quotetppremium = "NA";
            String insureproductname = "health";
            String insureproductsubname = "Free PA";
            String errorlevel = "mobilepa";


            jsonObjectpa.put("userId",userId);
            jsonObjectpa.put("userseqnumber",userseqnumber);
            jsonObjectpa.put("usercode",usercode);
            jsonObjectpa.put("userName",userName);
            jsonObjectpa.put("firstName",firstname);
            // lastName and middleName are both filled with the first name, since only that name
            // comes back from registration.
            jsonObjectpa.put("lastName",firstname);
            jsonObjectpa.put("middleName",firstname);
            jsonObjectpa.put("userMobilenumber",userMobilenumber);
            jsonObjectpa.put("userEmail",userEmail);
            jsonObjectpa.put("userPincode",userPincode);
            jsonObjectpa.put("userAddress1","ABC1");
            jsonObjectpa.put("userAddress2","ABC2");
            jsonObjectpa.put("userAddress3","ABC3");
            jsonObjectpa.put("userstate","NA");
            jsonObjectpa.put("usercity","NA");
            jsonObjectpa.put("userage","NA");
            jsonObjectpa.put("usergender","NA");
            jsonObjectpa.put("userdob","NA");
            jsonObjectpa.put("mstatus","NA");
            jsonObjectpa.put("adharno","NA");
            jsonObjectpa.put("engineno","NA");
            jsonObjectpa.put("chassieno","NA");
            jsonObjectpa.put("panno","NA");
            jsonObjectpa.put("userRoleId",userRoleId);
            jsonObjectpa.put("quoteInputResponse",quoteInputResponse);
            jsonObjectpa.put("quoteOuputResponse",quoteOuputResponse);
            jsonObjectpa.put("quoteSelectedCompany",quoteSelectedCompany);
            jsonObjectpa.put("quoteSelectedCompanycode",quoteSelectedCompanycode);
            jsonObjectpa.put("quotepremium",quotepremium);
            jsonObjectpa.put("quoteidv",quoteidv);
            jsonObjectpa.put("quotencb",quotencb);
            jsonObjectpa.put("quoteodpremium",quoteodpremium);
            jsonObjectpa.put("quotetppremium",quotetppremium);

            jsonObjectpa.put("insureproductname",insureproductname);
            jsonObjectpa.put("insureproductsubname",insureproductsubname);
            jsonObjectpa.put("nomineename","NA");
            jsonObjectpa.put("nomineerelationship","NA");
            jsonObjectpa.put("nomineeage","NA");
            jsonObjectpa.put("apointeename","NA");
            jsonObjectpa.put("apointeaddress","NA");
            jsonObjectpa.put("apointerelaion","NA");
            jsonObjectpa.put("apointeage","NA");
            jsonObjectpa.put("apointegender","NA");

            jsonObjectpa.put("occupationcommon", "NA");
            jsonObjectpa.put("occupationcommoncode", "NA");
            jsonObjectpa.put("monthlyincome", "NA");
            jsonObjectpa.put("annualincome", "NA");

            // errorlevel is set to the fixed value "mobilepa", and updateddate is the formatted
            // request date built above.
            jsonObjectpa.put("errorlevel",errorlevel);
            jsonObjectpa.put("updateddate",request_date);


            // As in registerCall, a JSON or encoding failure leaves the entity null and the post
            // still runs.
            stringEntitypa = new StringEntity(jsonObjectpa.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        client.post(this, Utils.url("https://platform.policyhub.example/RequestInformationhealthPAcreate"), stringEntitypa, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressDialog.dismiss();

                Log.d("aj12", "onSuccess: " + response);

                try {

                    Log.d("aj12", "onSuccess: error=> " + response.getString("errorcode"));
                    // Error code "1" shows the server message but leaves this screen open; any
                    // other value shows the message and finishes it.
                    if (response.getString("errorcode").equals("1")) {
                        Toast.makeText(Renew_Policy_sign_up.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();

                    } else {




                        Toast.makeText(Renew_Policy_sign_up.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so TotalDistance starts on both branches and also
                // after a JSONException.
                startActivity(new Intent(getApplicationContext(), TotalDistance.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Log.d("aj12", "onFailure: " + errorResponse);
                // A failed request still moves on to TotalDistance, so the user is never stuck on
                // this screen after the free PA step. The screen itself is not finished on this
                // path.
                startActivity(new Intent(getApplicationContext(), TotalDistance.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failure bodies go through the JSON overload, so the dialog is dismissed
                // and TotalDistance starts the same way.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

        });
    }


}
