/*
 * Collects the other driver's name, licence, contact, address, insurer and vehicle details in text
 * fields whose contents persist through AccidentPreferenceUtils. Each saveOnChange call pairs a
 * view id with a preference key, so there is no separate save step and nothing is lost when the
 * user leaves by back, the toolbar arrow or done.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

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

        // Written on every opening, before any field is touched, so merely visiting the page
        // counts; any earlier value for this key is overwritten.
        AccidentPreferenceUtils.saveToPreferences(this, AccidentConstants.OTHER_DRIVER_STATUS, "opened");

        // These calls run after setContentView so that the ids resolve in this layout; their order
        // has no effect.
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverFirstName, AccidentConstants.OTHER_DRIVER_FIRST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverLastName, AccidentConstants.OTHER_DRIVER_LAST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverLicenceNo, AccidentConstants.OTHER_DRIVER_LICENCE_NO);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverPhone, AccidentConstants.OTHER_DRIVER_CONTACT_NO);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverStreetAddress, AccidentConstants.OTHER_DRIVER_STREET_ADDRESS);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverSuburb, AccidentConstants.OTHER_DRIVER_SUBURB);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverPostCode, AccidentConstants.OTHER_DRIVER_POSTAL_CODE);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverInsurer, AccidentConstants.OTHER_DRIVER_INSURER);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverVehicleType, AccidentConstants.OTHER_DRIVER_VEHICLE);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverRego, AccidentConstants.OTHER_DRIVER_REGO);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverMake, AccidentConstants.OTHER_DRIVER_MAKE);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherDriverModel, AccidentConstants.OTHER_DRIVER_MODEL);

        // Done only goes back, because every field is already stored and nothing is left to save.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
