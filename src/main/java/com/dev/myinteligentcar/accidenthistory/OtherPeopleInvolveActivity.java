/*
 * Records three parties to the accident, a witness, the attending police officer and one other
 * person, in text fields tied to preference keys through saveOnChange. Values persist as they are
 * typed, so done, back and the toolbar arrow all just leave the screen. The page's status key is
 * set on every visit, whatever has been filled in.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dev.myinteligentcar.R;

/**
 * Witness, police officer and other person involved. Every field is saved on each change under its
 * AccidentConstants key, as the sibling screens do. Opening the page stores "opened", which the
 * claim screen shows as complete.
 */
public class OtherPeopleInvolveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_people_involve);
        setUpToolBar();

        // Stored unconditionally in onCreate, including when a rotation recreates the activity;
        // the value doesn't reflect whether any field holds text.
        AccidentPreferenceUtils.saveToPreferences(this, AccidentConstants.PEOPLE_INVOLVE_STATUS, "opened");

        // Witness fields: each view id pairs with exactly one key, and using one key for two views
        // would let the last edit overwrite the other.
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessFirstName, AccidentConstants.WITNESS_FIRST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessLastName, AccidentConstants.WITNESS_LAST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessPhone, AccidentConstants.WITNESS_PHONE_NO);
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessAddress, AccidentConstants.WITNESS_STREET_ADDRESS);
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessSuburb, AccidentConstants.WITNESS_SUBURB);
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessPostCode, AccidentConstants.WITNESS_POSTAL_CODE);
        AccidentPreferenceUtils.saveOnChange(this, R.id.witnessNotes, AccidentConstants.WITNESS_NOTES);

        // The officer has no suburb, postcode or notes, so only five keys are written for police.
        AccidentPreferenceUtils.saveOnChange(this, R.id.policeFirstName, AccidentConstants.POLICE_FIRST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.policeLastName, AccidentConstants.POLICE_LAST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.policePhone, AccidentConstants.POLICE_PHONE_NO);
        AccidentPreferenceUtils.saveOnChange(this, R.id.policeStation, AccidentConstants.POLICE_STATION);
        AccidentPreferenceUtils.saveOnChange(this, R.id.policeReportNo, AccidentConstants.POLICE_REPORT_NO);

        // The other person mirrors the witness's seven fields under separate OTHER_ keys, so the
        // two sets never overwrite each other.
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeopleFirstName, AccidentConstants.OTHER_FIRST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeopleLastName, AccidentConstants.OTHER_LAST_NAME);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeoplePhone, AccidentConstants.OTHER_PHONE_NO);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeopleStreetAddress, AccidentConstants.OTHER_STREET_ADDRESS);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeopleSuburb, AccidentConstants.OTHER_SUBURB);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeoplePostCode, AccidentConstants.OTHER_POSTAL_CODE);
        AccidentPreferenceUtils.saveOnChange(this, R.id.otherPeopleNotes, AccidentConstants.OTHER_NOTES);

        // Done behaves exactly like back, since nothing is left unsaved.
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
        // getSupportActionBar is non-null only because setSupportActionBar was called on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
