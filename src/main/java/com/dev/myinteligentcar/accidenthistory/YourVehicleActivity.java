/*
 * Shows a screen where the user enters a policy number for their vehicle and confirms it. Every
 * keystroke writes the trimmed number to the accident preferences under "yourVehiclePolicyNo". The
 * page status key "yourVehiclePageStatus" is set to "done" only when confirm is pressed with a
 * non-blank number, and clearing the field resets it to empty. On creation the saved number is
 * read back into the field. Both the toolbar's up arrow and a successful confirm leave through
 * onBackPressed.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;

public class YourVehicleActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.policyNo)
    EditText policyNo;

    @BindView(R.id.confirmPolicyDetails)
    Button confirmPolicyDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_vehicle);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. The listeners below use the fields it sets.
        ButterKnife.bind(this);

        setUpToolBar();

        policyNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the trimmed text on every change, so the value is kept even if the user
                // leaves without confirming. A blank number undoes the page's done status.
                AccidentPreferenceUtils.saveToPreferences(YourVehicleActivity.this, "yourVehiclePolicyNo", s.toString().trim());
                if (s.toString().trim().equals("")) {
                    AccidentPreferenceUtils.saveToPreferences(YourVehicleActivity.this, "yourVehiclePageStatus", "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPolicyDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows the dialog instead, leaving the status
                // unchanged and keeping the user on the page.
                if (!policyNo.getText().toString().trim().equals("")) {
                    AccidentPreferenceUtils.saveToPreferences(YourVehicleActivity.this, "yourVehiclePageStatus", "done");
                    onBackPressed();
                } else {
                    openValidationDialog("Policy No.");
                }
            }
        });

        // The field is restored after the watcher is attached, so setText fires onTextChanged and
        // writes the same value back. A saved empty number therefore also clears the page status.
        policyNo.setText(AccidentPreferenceUtils.readFromPreferences(this, "yourVehiclePolicyNo", ""));
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a dialog from a custom layout that shows the given text, with an OK button that only
     * dismisses it.
     */
    private void openValidationDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_validation, null);
        builder.setView(view);
        final AlertDialog mDialog = builder.create();
        final TextView dialogValidationMessage = (TextView) view.findViewById(R.id.dialogValidationMessage);

        final Button validationOk = (Button) view.findViewById(R.id.validationOk);
        validationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        dialogValidationMessage.setText(message);
        mDialog.show();
    }
}
