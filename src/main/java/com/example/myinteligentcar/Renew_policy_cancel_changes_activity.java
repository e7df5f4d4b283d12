/*
 * Collects a policy number and free-text details and adds the signed-in user's id and mobile
 * number from PrefrenceManager. The launch mode is sent as requesttype, and the static helper of
 * the password screen sends the request.
 */
package com.example.myinteligentcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Utils;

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
    /**
     * Created in onCreate before the click handler can run, so policyRequest always finds it set.
     */
    PrefrenceManager prefrenceManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_cancel_changes);
        setUpToolBar();
        prefrenceManager = new PrefrenceManager(getApplicationContext());
        value = getIntent().getStringExtra("value");
        // Null-safe comparison: any value other than "cancel", or no extra at all, titles the
        // screen Change Policy.
        getSupportActionBar().setTitle("cancel".equals(value) ? "Cancel Policy" : "Change Policy");
        edt_policy_no = findViewById(R.id.et_policy_no);
        edt_details = findViewById(R.id.et_details);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked and flagged separately; the request goes out only when
                // both are non-empty after trimming.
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
     * Posts the request; the reply is handled as Renew_forgot_change_password's are.
     */
    private void policyRequest(String policyNo, String details) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Read from the prefs at send time; each is "" if the user details were never stored.
            jsonObject.put("userId", prefrenceManager.getUserID());
            jsonObject.put("mobilenumber", prefrenceManager.getMobileNumber());
            jsonObject.put("policyno", policyNo);
            jsonObject.put("details", details);
            // Sent verbatim, e.g. "cancel" or "changes". JSONObject.put with a null value removes
            // the key, so a launch without the extra sends no requesttype.
            jsonObject.put("requesttype", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Through the shared helper, this screen also closes on any errorcode except "1".
        Renew_forgot_change_password.post(this, Utils.url("https://api.policy-portal.example/PolicyRequest"), jsonObject);
    }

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
