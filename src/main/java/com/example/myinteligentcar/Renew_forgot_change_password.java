/*
 * One screen serves two password flows, chosen by the "value" extra read in onCreate. Change mode
 * shows all three fields and sends the mobile number with the old and new password. Any other
 * value, a missing extra included, hides both password fields and sends only the mobile number.
 * The static post helper makes the HTTP call and handles the reply, and the policy request screen
 * uses it too.
 */
package com.example.myinteligentcar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change password (extra value "change_pwd": mobile, current and new password -> ChangePassword)
 * or forgot password (extra value "cancle_pwd": mobile -> ForgotPassword, which resets the
 * password to the mobile number).
 */
public class Renew_forgot_change_password extends AppCompatActivity {
    EditText edt_mob_number, edt_current_password, edt_new_password;
    Button btn_submit;
    Toolbar toolbar;
    /**
     * Launch mode from the "value" extra; null when the extra is absent, which the equals calls
     * treat as forgot mode.
     */
    String value;
    static final String TAG = "aj12";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_change_password);
        setUpToolBar();
        value = getIntent().getStringExtra("value");
        edt_mob_number = findViewById(R.id.et_mobile_no);
        edt_current_password = findViewById(R.id.et_current_password);
        edt_new_password = findViewById(R.id.et_new_password);
        btn_submit = findViewById(R.id.btn_submit);
        // The literal comes first in equals, so a null extra takes the else branch instead of
        // throwing.
        if ("change_pwd".equals(value)) {
            getSupportActionBar().setTitle("Change Password");
        } else {
            getSupportActionBar().setTitle("Forgot Password");
            // Hidden fields still return "" from getText, and the click handler ignores them
            // outside change mode.
            edt_current_password.setVisibility(View.GONE);
            edt_new_password.setVisibility(View.GONE);
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = edt_mob_number.getText().toString().trim();
                String password = edt_current_password.getText().toString().trim();
                String newPassword = edt_new_password.getText().toString().trim();
                boolean change = "change_pwd".equals(value);
                // Each empty field gets its own error before the combined check returns, so the
                // user sees every missing field at once.
                if (mobileNumber.equals("")) {
                    edt_mob_number.setError("Enter mobile number");
                }
                if (change && password.equals("")) {
                    edt_current_password.setError("Enter Password");
                }
                if (change && newPassword.equals("")) {
                    edt_new_password.setError("Enter new password");
                }
                // && binds tighter than ||. In forgot mode an empty mobile number returns. In
                // change mode, mobile "555" with an empty new password also returns.
                if (mobileNumber.equals("") || change && (password.equals("") || newPassword.equals(""))) {
                    return;
                }
                // Body is {mobilenumber} in forgot mode and {mobilenumber, oldpassword,
                // newpassword} in change mode.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobilenumber", mobileNumber);
                    if (change) {
                        jsonObject.put("oldpassword", password);
                        jsonObject.put("newpassword", newPassword);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (change) {
                    post(Renew_forgot_change_password.this, Utils.url("https://api.policy-portal.example/ChangePassword"), jsonObject);
                } else {
                    post(Renew_forgot_change_password.this, Utils.url("https://api.policy-portal.example/ForgotPassword"), jsonObject);
                }
            }
        });
    }

    /**
     * Posts the JSON body for the screen; errorcode "1" toasts errorstatus and stays, any other code
     * toasts errorstatus and closes the screen.
     */
    static void post(final AppCompatActivity activity, String url, JSONObject jsonObject) {
        // Opened before the request and dismissed in both handlers; this overload makes it
        // indeterminate and not cancelable.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Please Wait...", true);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");
        StringEntity stringEntity = null;
        try {
            // If the encoding exception occurs, the entity stays null and the request is still
            // sent with it.
            stringEntity = new StringEntity(jsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(activity,
                url,
                stringEntity,
                "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "onSuccess: " + response);
                        progressDialog.dismiss();
                        try {
                            // The toast comes before errorcode is read. A reply without
                            // errorstatus throws here, so it gets neither a toast nor a finish.
                            Toast.makeText(activity, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                            // getString returns numbers as strings, so a numeric 1 also matches
                            // "1". Errorcode "1" keeps the screen open for another try, and "0" or
                            // any other string closes it.
                            if (!response.getString("errorcode").equals("1")) {
                                activity.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // Dismissed here as in onSuccess; no toast is shown and the screen stays
                        // open.
                        progressDialog.dismiss();
                        Log.d(TAG, "onFailure: " + errorResponse);
                    }
                });
    }

    /**
     * The toolbar's back arrow behaves like the system back button.
     */
    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
