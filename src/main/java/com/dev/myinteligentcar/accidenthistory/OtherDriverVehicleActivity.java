package com.dev.myinteligentcar.accidenthistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dev.myinteligentcar.R;

/**
 * The other driver and their vehicle. Every field is saved on each change under its
 * AccidentConstants key, as the sibling screens do. Opening the page stores "opened", which the
 * claim screen shows as complete.
 */
public class OtherDriverVehicleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_driver_vehicle);
        setUpToolBar();

        AccidentPreferenceUtils.saveToPreferences(this, AccidentConstants.OTHER_DRIVER_STATUS, "opened");

        saveOnChange(R.id.otherDriverFirstName, AccidentConstants.OTHER_DRIVER_FIRST_NAME);
        saveOnChange(R.id.otherDriverLastName, AccidentConstants.OTHER_DRIVER_LAST_NAME);
        saveOnChange(R.id.otherDriverLicenceNo, AccidentConstants.OTHER_DRIVER_LICENCE_NO);
        saveOnChange(R.id.otherDriverPhone, AccidentConstants.OTHER_DRIVER_CONTACT_NO);
        saveOnChange(R.id.otherDriverStreetAddress, AccidentConstants.OTHER_DRIVER_STREET_ADDRESS);
        saveOnChange(R.id.otherDriverSuburb, AccidentConstants.OTHER_DRIVER_SUBURB);
        saveOnChange(R.id.otherDriverPostCode, AccidentConstants.OTHER_DRIVER_POSTAL_CODE);
        saveOnChange(R.id.otherDriverInsurer, AccidentConstants.OTHER_DRIVER_INSURER);
        saveOnChange(R.id.otherDriverVehicleType, AccidentConstants.OTHER_DRIVER_VEHICLE);
        saveOnChange(R.id.otherDriverRego, AccidentConstants.OTHER_DRIVER_REGO);
        saveOnChange(R.id.otherDriverMake, AccidentConstants.OTHER_DRIVER_MAKE);
        saveOnChange(R.id.otherDriverModel, AccidentConstants.OTHER_DRIVER_MODEL);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the stored value, then saves the trimmed text on every change.
     */
    private void saveOnChange(int viewId, final String key) {
        EditText editText = (EditText) findViewById(viewId);
        editText.setText(AccidentPreferenceUtils.readFromPreferences(this, key, ""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(OtherDriverVehicleActivity.this, key, s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
