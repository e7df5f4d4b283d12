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
 * Asks for a change (extra value "changes") or the cancellation (extra value "cancel") of a
 * policy: policy number and details -> PolicyRequest, for the signed-in user.
 */
public class Renew_policy_cancel_changes_activity extends AppCompatActivity {
    EditText edt_policy_no, edt_details;
    Button btn_submit;
    Toolbar toolbar;
    String value;
    PrefrenceManager prefrenceManager;
    String TAG = "aj12";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_cancel_changes);
        setUpToolBar();
        prefrenceManager = new PrefrenceManager(getApplicationContext());
        value = getIntent().getStringExtra("value");
        getSupportActionBar().setTitle("cancel".equals(value) ? "Cancel Policy" : "Change Policy");
        edt_policy_no = findViewById(R.id.et_policy_no);
        edt_details = findViewById(R.id.et_details);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_policy_no.getText().toString().trim().equals("")) {
                    edt_policy_no.setError("Enter policy number");
                }
                if (edt_details.getText().toString().trim().equals("")) {
                    edt_details.setError("Enter details");
                }
                if (!edt_policy_no.getText().toString().trim().equals("") && !edt_details.getText().toString().trim().equals("")) {
                    policyRequest(edt_policy_no.getText().toString().trim(), edt_details.getText().toString().trim());
                }
            }
        });
    }

    /**
     * errorcode "1" toasts errorstatus and stays; any other code toasts errorstatus and closes the
     * screen.
     */
    private void policyRequest(String policyNo, String details) {
        progressDialog = ProgressDialog.show(Renew_policy_cancel_changes_activity.this, "", "Please Wait...", true);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json");
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        try {
            jsonObject.put("userId", prefrenceManager.getUserID());
            jsonObject.put("mobilenumber", prefrenceManager.getMobileNumber());
            jsonObject.put("policyno", policyNo);
            jsonObject.put("details", details);
            jsonObject.put("requesttype", value);
            stringEntity = new StringEntity(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(Renew_policy_cancel_changes_activity.this,
                Utils.url("https://api.policy-portal.example/PolicyRequest"),
                stringEntity,
                "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d(TAG, "onSuccess: " + response);
                        progressDialog.dismiss();
                        try {
                            Toast.makeText(Renew_policy_cancel_changes_activity.this, "" + response.getString("errorstatus"), Toast.LENGTH_SHORT).show();
                            if (!response.getString("errorcode").equals("1")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        progressDialog.dismiss();
                        Log.d(TAG, "onFailure: " + errorResponse);
                    }
                });
    }

    private void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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
