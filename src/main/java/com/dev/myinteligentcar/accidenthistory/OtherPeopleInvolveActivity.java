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

        AccidentPreferenceUtils.saveToPreferences(this, AccidentConstants.PEOPLE_INVOLVE_STATUS, "opened");

        saveOnChange(R.id.witnessFirstName, AccidentConstants.WITNESS_FIRST_NAME);
        saveOnChange(R.id.witnessLastName, AccidentConstants.WITNESS_LAST_NAME);
        saveOnChange(R.id.witnessPhone, AccidentConstants.WITNESS_PHONE_NO);
        saveOnChange(R.id.witnessAddress, AccidentConstants.WITNESS_STREET_ADDRESS);
        saveOnChange(R.id.witnessSuburb, AccidentConstants.WITNESS_SUBURB);
        saveOnChange(R.id.witnessPostCode, AccidentConstants.WITNESS_POSTAL_CODE);
        saveOnChange(R.id.witnessNotes, AccidentConstants.WITNESS_NOTES);

        saveOnChange(R.id.policeFirstName, AccidentConstants.POLICE_FIRST_NAME);
        saveOnChange(R.id.policeLastName, AccidentConstants.POLICE_LAST_NAME);
        saveOnChange(R.id.policePhone, AccidentConstants.POLICE_PHONE_NO);
        saveOnChange(R.id.policeStation, AccidentConstants.POLICE_STATION);
        saveOnChange(R.id.policeReportNo, AccidentConstants.POLICE_REPORT_NO);

        saveOnChange(R.id.otherPeopleFirstName, AccidentConstants.OTHER_FIRST_NAME);
        saveOnChange(R.id.otherPeopleLastName, AccidentConstants.OTHER_LAST_NAME);
        saveOnChange(R.id.otherPeoplePhone, AccidentConstants.OTHER_PHONE_NO);
        saveOnChange(R.id.otherPeopleStreetAddress, AccidentConstants.OTHER_STREET_ADDRESS);
        saveOnChange(R.id.otherPeopleSuburb, AccidentConstants.OTHER_SUBURB);
        saveOnChange(R.id.otherPeoplePostCode, AccidentConstants.OTHER_POSTAL_CODE);
        saveOnChange(R.id.otherPeopleNotes, AccidentConstants.OTHER_NOTES);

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
                AccidentPreferenceUtils.saveToPreferences(OtherPeopleInvolveActivity.this, key, s.toString().trim());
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
