/*
 * Collects the driver section of an accident report: who drove, name, date of birth, address,
 * contact number, licence type, years licenced, and a chain of questions on alcohol, prescription
 * medication and testing. Each input has a listener that writes its value to shared preferences
 * through AccidentPreferenceUtils as soon as it changes, so the stored values are the lasting
 * record. Done only validates and then marks "driverTypeStatus" as "done". onCreate fills the
 * spinners, attaches the listeners, then pushes saved values back into the views, so restoring a
 * radio choice replays its colour and visibility effects. Changing an earlier answer clears the
 * answers that depend on it.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriverTypeActivity extends AppCompatActivity {

    /*views*/
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the Myself/Other choice; its listener saves "Myself" or "other" under the "driver" key
     * and swaps the white and black text colours of the two buttons.
     */
    @BindView(R.id.driverTypeGroup)
    RadioGroup driverTypeGroup;

    @BindView(R.id.myself)
    RadioButton myself;

    @BindView(R.id.other)
    RadioButton other;

    @BindView(R.id.clearDate)
    ImageView clearDate;

    @BindView(R.id.dob)
    TextView dob;

    @BindView(R.id.licenceType)
    Spinner licenceType;

    @BindView(R.id.yearLicenced)
    Spinner yearLicenced;

    @BindView(R.id.alcoholConsumptionGroup)
    RadioGroup alcoholConsumptionGroup;

    @BindView(R.id.alcoholYes)
    RadioButton alcoholYes;

    @BindView(R.id.alcoholNo)
    RadioButton alcoholNo;

    /**
     * Shown when "Yes" is checked in alcoholConsumptionGroup and hidden again on "No"; only the
     * alcohol listener changes its visibility.
     */
    @BindView(R.id.prescriptionLayout)
    RelativeLayout prescriptionLayout;

    /**
     * Free-text answer to the substance and quantity question; saveAllData requires it only when
     * alcohol is "Yes" and prescription is "No".
     */
    @BindView(R.id.consumeQuantity)
    EditText consumeQuantity;

    @BindView(R.id.prescriptionGroup)
    RadioGroup prescriptionGroup;

    @BindView(R.id.prescriptionYes)
    RadioButton prescriptionYes;

    @BindView(R.id.prescriptionNo)
    RadioButton prescriptionNo;

    @BindView(R.id.driverTestedGroup)
    RadioGroup driverTestedGroup;

    @BindView(R.id.driverTestedYes)
    RadioButton driverTestedYes;

    @BindView(R.id.driverTestedNo)
    RadioButton driverTestedNo;

    @BindView(R.id.done)
    Button done;

    @BindView(R.id.firstName)
    EditText firstName;

    @BindView(R.id.lastName)
    EditText lastName;

    /**
     * Shown by prescription "No", and hidden by prescription "Yes" and by alcohol "No".
     */
    @BindView(R.id.driverTestedMainLayout)
    LinearLayout driverTestedMainLayout;

    @BindView(R.id.suburb)
    EditText suburb;

    @BindView(R.id.postalCode)
    EditText postalCode;

    @BindView(R.id.contactNo)
    EditText contactNo;

    @BindView(R.id.streetAddress)
    EditText streetAddress;

    /*object*/
    ArrayAdapter<String> licenceTypeAdapter;
    /**
     * Both adapters are built in onCreate before settingAllViewsText, which calls getPosition on
     * them to turn a saved string back into a spinner index; building them later would leave them
     * null at that point.
     */
    ArrayAdapter<String> yearLicenceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_type);
        // Binding must come before every other call here, since each helper below touches the
        // @BindView fields.
        ButterKnife.bind(this);

        setUpToolBar();
        // The adapters must exist before settingAllViewsText looks up saved entries in them.
        licenceTypeSpinner();
        yearsLicenceSpinner();

        // Listeners are attached before saved values are restored, so the setText and setChecked
        // calls in settingAllViewsText fire them: text watchers rewrite the same values to
        // preferences, and radio listeners apply colours and show or hide the dependent layouts.
        setUpAllListeners();

        // Done does not save the fields itself; the listeners have already stored them, so
        // saveAllData only checks completeness.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAllData();
            }
        });

        settingAllViewsText();
    }

    /**
     * Reads the required values from the views and collects a label for each missing one, then
     * either marks the section done and leaves the screen or shows the list in a dialog. Each
     * label after the first starts with a newline and each label ends with a comma, so the joined
     * text shows one field per line.
     */
    private void saveAllData() {
        String mFirstName = firstName.getText().toString().trim();
        String mLastName = lastName.getText().toString().trim();
        String mDob = dob.getText().toString().trim();
        // Position 0 of both spinners is the empty string, so a spinner left at its first entry
        // reads as "" here and is reported as missing.
        String mLicenceType = licenceType.getSelectedItem().toString().trim();
        String mYearLicenced = yearLicenced.getSelectedItem().toString().trim();

        StringBuilder validationMessage = new StringBuilder();
        if (mFirstName.equals("")) {
            validationMessage.append("First Name,");
        }
        if (mLastName.equals("")) {
            validationMessage.append("\nLast Name,");
        }
        if (mDob.equals("")) {
            validationMessage.append("\nDate Of Birth,");
        }
        if (mLicenceType.equals("")) {
            validationMessage.append("\nLicence Type,");
        }
        if (mYearLicenced.equals("")) {
            validationMessage.append("\nYears Licenced,");
        }

        // Follow-up checks depend on earlier answers: alcohol "Yes" with prescription "No" needs
        // the quantity text and a tested answer; alcohol "Yes" with prescription "Yes" needs
        // nothing more; alcohol "Yes" with no prescription answer needs that answer; no alcohol
        // answer needs the alcohol answer; alcohol "No" needs nothing.
        if (alcoholConsumptionGroup.getCheckedRadioButtonId() == R.id.alcoholYes) {
            if (prescriptionGroup.getCheckedRadioButtonId() == R.id.prescriptionNo) {
                if (consumeQuantity.getText().toString().trim().equals("")) {
                    validationMessage.append("\nWhat substance did the driver consume and in what quantity?,");
                }
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                if (driverTestedGroup.getCheckedRadioButtonId() == -1) {
                    validationMessage.append("\nWas the driver tested for alcohol or drugs by the breath test, drug test or a blood test?,");
                }
            } else if (prescriptionGroup.getCheckedRadioButtonId() == -1) {
                validationMessage.append("\nWas the substance consume either prescription or over the counter medication, and if so, was it taken in accordance with medical/pharmacy advice and the instructions on the packaging?,");
            }
        } else if (alcoholConsumptionGroup.getCheckedRadioButtonId() == -1) {
            validationMessage.append("\nIn the first 12 hours prior to the event, did the driver consume any alcohol,");
        }

        // An empty builder means every check passed. Otherwise, with only the date of birth
        // missing, the builder holds "\nDate Of Birth,"; dropping the last character gives "\nDate
        // Of Birth", and trim strips the leading newline to leave "Date Of Birth".
        if (validationMessage.toString().trim().equals("")) {
            // Only the status flag is written here; the answers themselves are already in
            // preferences.
            AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypeStatus", "done");
            onBackPressed();
        } else {
            // drop the trailing comma before showing the missing fields
            openValidationDialog(validationMessage.toString().substring(0, validationMessage.toString().length() - 1).trim());
        }
    }

    /**
     * Builds a dialog from R.layout.dialog_validation with the message in its text view; the OK
     * button only dismisses it, leaving the user on the form.
     */
    private void openValidationDialog(String message) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(DriverTypeActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_validation, null);
        mBuilder.setView(mView);
        // mDialog is final so the OK click listener below can dismiss it.
        final AlertDialog mDialog = mBuilder.create();

        TextView validationMessage = (TextView) mView.findViewById(R.id.dialogValidationMessage);
        Button validationOk = (Button) mView.findViewById(R.id.validationOk);

        validationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        validationMessage.setText(message);
        mDialog.show();
    }

    /**
     * Each saved value is read into a local before any view is touched, because restoring one view
     * fires listeners that overwrite other keys. For example, checking prescriptionNo saves ""
     * under "driverTested", yet mDriverTested still holds the earlier answer and is applied
     * afterwards. A missing key reads as "".
     */
    private void settingAllViewsText() {
        String driverType = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driver", "");
        String fName = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTypeFirstName", "");
        String lName = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTypeLastName", "");
        String mDob = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverDob", "");
        String mLicenceType = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverLicenceType", "");
        String mYearOfLicence = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverYearOfLicence", "");
        String mAlcoholConsumption = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "alcoholConsumption", "");
        String mAlcoholQuantity = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "alcoholConsumptionQuantity", "");
        String mPrescription = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "prescription", "");
        String mDriverTested = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTested", "");
        String mSuburb = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTypeSuburb", "");
        String mPostCode = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTypePostCode", "");
        String mContactNo = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTypeContactNo", "");
        String mAddress = AccidentPreferenceUtils.readFromPreferences(DriverTypeActivity.this, "driverTypeAddress", "");

        // Only the exact value "other" selects Other; anything else, including "" on a first
        // visit, checks Myself, whose listener then saves "Myself".
        if (driverType.equals("other")) {
            other.setChecked(true);
        } else {
            myself.setChecked(true);
        }
        // Each setText triggers the matching text watcher, which saves the same trimmed value
        // back.
        firstName.setText(fName.trim());
        lastName.setText(lName.trim());
        dob.setText(mDob.trim());
        consumeQuantity.setText(mAlcoholQuantity.trim());
        suburb.setText(mSuburb.trim());
        postalCode.setText(mPostCode.trim());
        contactNo.setText(mContactNo.trim());
        streetAddress.setText(mAddress.trim());

        if (!mLicenceType.equals("")) {
            // ArrayAdapter.getPosition returns the index of an equal entry: "Provisional" gives 2,
            // since index 0 holds "". A string not in the list gives -1.
            int index = licenceTypeAdapter.getPosition(mLicenceType.trim());
            licenceType.setSelection(index);
        }

        if (!mYearOfLicence.equals("")) {
            int index = yearLicenceAdapter.getPosition(mYearOfLicence.trim());
            yearLicenced.setSelection(index);
        }

        // Only "Yes" or "No" checks a button; an empty value leaves the group unchecked, so
        // validation asks for it. Restoring "Yes" here shows prescriptionLayout through the
        // alcohol listener.
        if (mAlcoholConsumption.equals("Yes")) {
            alcoholYes.setChecked(true);
        } else if (mAlcoholConsumption.equals("No")) {
            alcoholNo.setChecked(true);
        }

        // Restored after the alcohol answer and before the tested answer, since checking
        // prescriptionNo clears driverTestedGroup and would wipe a tested answer restored earlier.
        if (mPrescription.equals("Yes")) {
            prescriptionYes.setChecked(true);
        } else if (mPrescription.equals("No")) {
            prescriptionNo.setChecked(true);
        }

        if (mDriverTested.equals("Yes")) {
            driverTestedYes.setChecked(true);
        } else if (mDriverTested.equals("No")) {
            driverTestedNo.setChecked(true);
        }
    }


    /**
     * Wires every input to preferences so each change is stored at once. Also attaches the radio
     * listeners, which colour the chosen button white and the other black and manage the dependent
     * questions.
     */
    private void setUpAllListeners() {
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDatePickerDialog();
            }
        });

        // Clearing the date also clears the stored value, so a later saveAllData reports the date
        // of birth as missing.
        clearDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dob.setText("");
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverDob", "");
            }
        });

        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved on every keystroke, trimmed, so the stored name never carries leading or
                // trailing spaces even while the field does.
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypeFirstName", s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypeLastName", s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        consumeQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This key is also cleared by the alcohol "No" and prescription "Yes" listeners,
                // because the question no longer applies on those paths.
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "alcoholConsumptionQuantity", s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        suburb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypeSuburb", s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        postalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypePostCode", s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypeContactNo", s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        streetAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTypeAddress", s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        alcoholConsumptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Choosing "Yes" only reveals prescriptionLayout; choosing "No" resets the whole
                // follow-up chain below it.
                switch (checkedId) {
                    case R.id.alcoholYes:
                        prescriptionLayout.setVisibility(View.VISIBLE);
                        alcoholYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        alcoholNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "alcoholConsumption", "Yes");
                        break;
                    case R.id.alcoholNo:
                        // no alcohol: reset and hide the follow-up questions
                        prescriptionLayout.setVisibility(View.GONE);
                        alcoholYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        alcoholNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "alcoholConsumption", "No");
                        // Both the stored answers and the radio groups are cleared. clearCheck
                        // fires onCheckedChanged with -1, which matches no case, so the colours
                        // are reset by hand right after.
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "prescription", "");
                        prescriptionGroup.clearCheck();
                        prescriptionYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        prescriptionNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTested", "");
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "alcoholConsumptionQuantity", "");
                        driverTestedGroup.clearCheck();
                        driverTestedYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        driverTestedNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        driverTestedMainLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        prescriptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // "Yes" hides the testing question and clears the stored quantity. "No" shows the
                // testing question and clears any earlier tested answer, so it must be answered
                // again on this path.
                switch (checkedId) {
                    case R.id.prescriptionYes:
                        driverTestedMainLayout.setVisibility(View.GONE);
                        prescriptionYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        prescriptionNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "prescription", "Yes");
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "alcoholConsumptionQuantity", "");
                        break;
                    case R.id.prescriptionNo:
                        driverTestedMainLayout.setVisibility(View.VISIBLE);
                        prescriptionYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        prescriptionNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "prescription", "No");
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTested", "");
                        driverTestedGroup.clearCheck();
                        driverTestedYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        driverTestedNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        break;
                }
            }
        });

        driverTestedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Records the tested answer, which has no dependent questions.
                switch (checkedId) {
                    case R.id.driverTestedYes:
                        driverTestedYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        driverTestedNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTested", "Yes");
                        break;
                    case R.id.driverTestedNo:
                        driverTestedYes.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        driverTestedNo.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverTested", "No");
                        break;
                }
            }
        });

        driverTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The saved values differ in case ("Myself" and "other"); settingAllViewsText
                // compares only against "other".
                switch (checkedId) {
                    case R.id.myself:
                        myself.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        other.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driver", "Myself");
                        break;
                    case R.id.other:
                        myself.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.black));
                        other.setTextColor(ContextCompat.getColor(DriverTypeActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driver", "other");
                        break;
                }
            }
        });

        licenceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Whenever the spinner reports a selection, including position 0, the trimmed
                // entry is saved; position 0 saves "", which validation treats as missing.
                String type = parent.getItemAtPosition(position).toString().trim();
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverLicenceType", type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        yearLicenced.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the licence type listener, under the "driverYearOfLicence" key.
                String type = parent.getItemAtPosition(position).toString().trim();
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverYearOfLicence", type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // The toolbar's up arrow goes back the same way as the system back button, without
        // validation, so a partly filled form stays in preferences.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens a date picker starting on today's date and writes the chosen date, formatted, to both
     * the dob view and preferences.
     */
    private void openDatePickerDialog() {
        // Hides the soft keyboard before the dialog appears.
        hideKeyboard();
        // The anonymous dialog below captures c, and its time is used as the upper bound in
        // onDateChanged.
        Calendar c = Calendar.getInstance(Locale.UK);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog

        final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Starting from epoch time and then setting year, month and day fixes the
                // time-of-day fields instead of taking the current clock time; only the date is
                // formatted. The month is zero-based as DatePicker gives it, so year 1990, month
                // 4, day 7 formats as "07 May 1990" under an English locale.
                calendar.setTimeInMillis(0);
                calendar.set(year, month, dayOfMonth);
                Date chosenDate = calendar.getTime();
                // The month name comes from the device locale, and settingAllViewsText shows the
                // saved string as is, without parsing it.
                DateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                String formattedDate = df.format(chosenDate);
                dob.setText(formattedDate);
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverDob", formattedDate);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DateDialogTheme, onDateSetListener, year, month, day) {
            // cancelling clears the stored date of birth
            @Override
            public void cancel() {
                dob.setText("");
                AccidentPreferenceUtils.saveToPreferences(DriverTypeActivity.this, "driverDob", "");
                // super.cancel() runs last, so the dialog still closes normally after the view and
                // the stored value are cleared.
                super.cancel();
            }

            @Override
            public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
                // From the first change on, the picker's maximum becomes the moment the dialog
                // opened, so no later date can be selected.
                view.setMaxDate(c.getTimeInMillis());
            }
        };

        // An empty title leaves only the picker itself in the dialog.
        datePickerDialog.setTitle("");
        datePickerDialog.show();
    }

    private void licenceTypeSpinner() {
        hideKeyboard();
        List<String> types = new ArrayList<String>();
        // Entry 0 is the empty string, so a fresh form starts with no licence type; the indexes
        // found by getPosition follow this list order.
        types.add("");
        types.add("Learner");
        types.add("Provisional");
        types.add("Open/Full");
        types.add("Unknown");
        licenceTypeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, types);
        licenceTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        licenceType.setAdapter(licenceTypeAdapter);
    }

    private void yearsLicenceSpinner() {
        hideKeyboard();
        List<String> types = new ArrayList<String>();
        // Same shape as licenceTypeSpinner: an empty first entry, then three choices whose exact
        // text is what gets saved and later looked up.
        types.add("");
        types.add("Less Then 2 Years");
        types.add("More Then 2 Years");
        types.add("Unknown");

        yearLicenceAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, types);
        yearLicenceAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        yearLicenced.setAdapter(yearLicenceAdapter);
    }

    private void hideKeyboard() {
        // Acts only when some view has focus; getCurrentFocus returns null otherwise, and the
        // keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

}
