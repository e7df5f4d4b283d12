/*
 * Collects a policy holder's personal, licence and tax details for a claim, restores them from
 * preferences when the screen opens, and writes every edit straight back to preferences as it
 * happens. onCreate binds the views, builds both spinner adapters, attaches the listeners and only
 * then restores the saved values. Restoring through setText, setSelection and setChecked fires
 * those listeners, which store the same values again and show or hide the GST sections. The
 * "ClaimType" intent extra decides which sections appear and which questions are required. Clear
 * blanks both widgets and stored keys, while Done either sets a completion flag and goes back or
 * lists the missing answers in a dialog.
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

/**
 * No separate data model is kept: each answer lives in a bound view and is mirrored under a fixed
 * preference key, so the preference store carries the form between visits.
 */
public class PolicyHolderActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.done)
    Button done;
    @BindView(R.id.clearAllDetails)
    Button clearAllDetails;

    @BindView(R.id.licenceType)
    Spinner licenceType;
    /**
     * Kept as a field so settingAllViewsText can turn a stored label back into a spinner position
     * with getPosition.
     */
    ArrayAdapter<String> licenceTypeAdapter;

    @BindView(R.id.yearLicenced)
    Spinner yearLicenced;
    /**
     * Same role as licenceTypeAdapter, for the years-licensed labels.
     */
    ArrayAdapter<String> yearLicenceAdapter;

    @BindView(R.id.firstName)
    EditText firstName;
    @BindView(R.id.lastName)
    EditText lastName;
    /**
     * A TextView rather than an EditText, so its text only comes from the date picker, a restore,
     * or being cleared.
     */
    @BindView(R.id.dob)
    TextView dob;
    @BindView(R.id.clearDate)
    ImageView clearDate;
    @BindView(R.id.contactNo)
    EditText contactNo;
    @BindView(R.id.eMail)
    EditText eMail;
    @BindView(R.id.postalCode)
    EditText postalCode;

    @BindView(R.id.txt_abn)
    TextView txt_abn;
    @BindView(R.id.haveAnbLayout)
    RelativeLayout haveAnbLayout;
    @BindView(R.id.abnGroup)
    RadioGroup abnGroup;
    @BindView(R.id.abnYes)
    RadioButton abnYes;
    @BindView(R.id.abnNo)
    RadioButton abnNo;

    @BindView(R.id.txt_licence)
    TextView txt_licence;

    @BindView(R.id.registeredGstLayout)
    RelativeLayout registeredGstLayout;
    @BindView(R.id.gstGroup)
    RadioGroup gstGroup;
    @BindView(R.id.gstYes)
    RadioButton gstYes;
    @BindView(R.id.gstNo)
    RadioButton gstNo;

    @BindView(R.id.gstChargedInsuranceLayout)
    RelativeLayout gstChargedInsuranceLayout;
    @BindView(R.id.gstChargedInsuranceGroup)
    RadioGroup gstChargedInsuranceGroup;
    @BindView(R.id.gstChargedInsuranceYes)
    RadioButton gstChargedInsuranceYes;
    @BindView(R.id.gstChargedInsuranceNo)
    RadioButton gstChargedInsuranceNo;

    @BindView(R.id.whenTimeLayout)
    RelativeLayout whenTimeLayout;
    @BindView(R.id.accidentTypeLayout)
    RelativeLayout accidentTypeLayout;

    /**
     * Compared case-insensitively against car, bike, Home, Travel, life and Health both when
     * choosing visible sections and when choosing required questions; any other value gets the
     * full form.
     */
    String claimType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_holder);
        // Must run before anything below touches a bound field, since until then every @BindView
        // field is null.
        ButterKnife.bind(this);

        setUpToolBar();

        // The extra must be present, because later code calls equalsIgnoreCase on this value
        // without a null check.
        claimType = getIntent().getStringExtra("ClaimType");

        // Both adapters have to exist before settingAllViewsText looks up stored labels in them.
        licenceTypeSpinner();
        yearsLicenceSpinner();
        // Listeners go on before the restore so that restored radio answers run through them and
        // set the GST layouts and button text colours.
        listenersForAllViews();


        clearAllDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllFields();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAllData();
            }
        });

        // Runs after the listeners are attached and before the claim-type visibility rules below,
        // which override whatever the listeners showed.
        settingAllViewsText();

        // This runs after the values are restored, so it overrides any layout the radio listeners
        // just made visible. Car and bike keep the licence, time and accident-type sections but
        // hide ABN and GST. Home, travel, life and health hide all of them. Any other claim type
        // shows the ABN question, and the GST questions that its restored answers ask for.
        if (claimType.equalsIgnoreCase("car")||claimType.equalsIgnoreCase("bike")){

            txt_abn.setVisibility(View.GONE);
            haveAnbLayout.setVisibility(View.GONE);

            registeredGstLayout.setVisibility(View.GONE);
            gstChargedInsuranceLayout.setVisibility(View.GONE);

        }else if (claimType.equalsIgnoreCase("Home") || claimType.equalsIgnoreCase("Travel")
                || claimType.equalsIgnoreCase("life") || claimType.equalsIgnoreCase("Health")){

            txt_abn.setVisibility(View.GONE);
            haveAnbLayout.setVisibility(View.GONE);
            txt_licence.setVisibility(View.GONE);
            whenTimeLayout.setVisibility(View.GONE);
            accidentTypeLayout.setVisibility(View.GONE);
            registeredGstLayout.setVisibility(View.GONE);
            gstChargedInsuranceLayout.setVisibility(View.GONE);

        }else{
            // For example, restored answers ABN Yes and GST No show the registered-GST question
            // but keep the charged-insurance question hidden.
            txt_abn.setVisibility(View.VISIBLE);
            haveAnbLayout.setVisibility(View.VISIBLE);
            txt_licence.setVisibility(View.VISIBLE);
            whenTimeLayout.setVisibility(View.VISIBLE);
            accidentTypeLayout.setVisibility(View.VISIBLE);
            registeredGstLayout.setVisibility(abnYes.isChecked() ? View.VISIBLE : View.GONE);
            gstChargedInsuranceLayout.setVisibility(abnYes.isChecked() && gstYes.isChecked() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Every key is read with "" as its default, so on a first visit the form stays blank. Text
     * fields receive trimmed values. Spinners are placed by looking up the stored label, and a
     * radio group is checked only when its stored value is exactly "Yes" or "No", so "" leaves it
     * unchecked.
     */
    private void settingAllViewsText() {

        String dFirstName, dLastName, dDob, dPhone, dEmail, dPostalCode, dLicenceType, dYearsLicence, dAbn,
                dGst, dGstClaimInsurance;

        dFirstName = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderFirstName", "");

        dLastName = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderLastName", "");

        dDob = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderDob", "");

        dPhone = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderContactNo", "");

        dEmail = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderEmail", "");

        dPostalCode = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderPostCode", "");

        dLicenceType = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderLicenceType", "");

        dYearsLicence = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderYearLicence", "");

        dAbn = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderAbn", "");

        dGst = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "policyHolderGst", "");

        dGstClaimInsurance = AccidentPreferenceUtils.readFromPreferences(PolicyHolderActivity.this,
                "gstInsurance", "");


        int position;

        firstName.setText(dFirstName.trim());
        lastName.setText(dLastName.trim());
        dob.setText(dDob.trim());
        contactNo.setText(dPhone.trim());
        eMail.setText(dEmail.trim());
        postalCode.setText(dPostalCode.trim());

        // An empty stored label is skipped and the spinner stays on its blank first entry. For
        // example, a stored "Provisional" gives position 2, the third item.
        if (!dLicenceType.equals("")){
            position = licenceTypeAdapter.getPosition(dLicenceType.trim());
            licenceType.setSelection(position);
        }

        if (!dYearsLicence.equals("")){
            position = yearLicenceAdapter.getPosition(dYearsLicence.trim());
            yearLicenced.setSelection(position);
        }

        // The groups are restored in dependency order: ABN, then GST, then charged GST. All values
        // were already read into locals, so when checking abnNo clears the stored GST keys through
        // its listener, that cannot change what is restored next.
        if (dAbn.equals("Yes")){
            abnYes.setChecked(true);
        }else if (dAbn.equals("No")){
            abnNo.setChecked(true);
        }

        if (dGst.equals("Yes")){
            gstYes.setChecked(true);
        }else if (dGst.equals("No")){
            gstNo.setChecked(true);
        }

        if (dGstClaimInsurance.equals("Yes")){
            gstChargedInsuranceYes.setChecked(true);
        }else if (dGstClaimInsurance.equals("No")){
            gstChargedInsuranceNo.setChecked(true);
        }

    }

    /**
     * Gathers the trimmed values and appends one label for each missing answer. Every label after
     * the first starts with a newline and each ends with a comma. For example, an empty first name
     * and email give "First Name,\nEmail,".
     */
    private void saveAllData() {

        String dFirstName, dLastName, dDob, dPhone, dEmail, dPostalCode, dLicenceType, dYearsLicence;

        dFirstName = firstName.getText().toString().trim();
        dLastName = lastName.getText().toString().trim();
        dDob = dob.getText().toString().trim();
        dPhone = contactNo.getText().toString().trim();
        dEmail = eMail.getText().toString().trim();
        dPostalCode = postalCode.getText().toString().trim();
        // Both spinners begin with a blank entry, so an untouched spinner yields "" here and is
        // treated as unanswered.
        dLicenceType = licenceType.getSelectedItem().toString().trim();
        dYearsLicence = yearLicenced.getSelectedItem().toString().trim();

        StringBuilder validationBuilder = new StringBuilder();


        if (dFirstName.equals("")){
            validationBuilder.append("First Name,");
        }

        if (dLastName.equals("")){
            validationBuilder.append("\nLast Name,");
        }

        if (dDob.equals("")){
            validationBuilder.append("\nDate Of Birth,");
        }

        if (dPhone.equals("")){
            validationBuilder.append("\nPhone,");
        }

        if (dEmail.equals("")){
            validationBuilder.append("\nEmail,");
        }

        if (dPostalCode.equals("")){
            validationBuilder.append("\nPostcode,");
        }

        // The ABN, GST and licence checks apply only to claim types outside the six named ones,
        // matching the sections the end of onCreate shows.
        if (!claimType.equalsIgnoreCase("car")&&!claimType.equalsIgnoreCase("bike") & !claimType.equalsIgnoreCase("Home")
                && !claimType.equalsIgnoreCase("Travel") && !claimType.equalsIgnoreCase("life")
                && !claimType.equalsIgnoreCase("Health")){

            // -1 means no button in the group is checked. ABN Yes makes the GST question required,
            // and GST Yes makes the charged-insurance question required as well. ABN No requires
            // neither.
            if (abnGroup.getCheckedRadioButtonId() == -1){
                validationBuilder.append("\nDo you have an ABN?,");
            }else if (!abnNo.isChecked()){

                if (gstGroup.getCheckedRadioButtonId() == -1){
                    validationBuilder.append("\nAre you registered for GST?,");
                }else if (gstYes.isChecked()){
                    if (gstChargedInsuranceGroup.getCheckedRadioButtonId() == -1){
                        validationBuilder.append("\nAre you entitled to claim back any of the GST charged on the AAMI insurance policy you are claiming on?,");
                    }
                }

            }

            // Licence type and years licensed are checked here; an untouched spinner yields "" and
            // is reported.
            if (!claimType.equalsIgnoreCase("Home") && !claimType.equalsIgnoreCase("Travel")
                    && !claimType.equalsIgnoreCase("life") && !claimType.equalsIgnoreCase("Health")){
                if (dLicenceType.equals("")){
                    validationBuilder.append("\nLicence Type,");
                }

                if (dYearsLicence.equals("")){
                    validationBuilder.append("\nYears Licenced,");
                }
            }
        }


        // Nothing needs saving on success, because every field was already written to preferences
        // as it changed; only the completion flag is stored before going back.
        if (validationBuilder.toString().trim().equals("")){
            AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                    "policyHolderStatusDone", "done");
            onBackPressed();
        }else {
            // The substring drops the trailing comma from the last label. The trim then removes
            // the leading newline left when First Name was filled, so "\nEmail," is shown as
            // "Email".
            openValidationDialog(validationBuilder.toString().substring(0, validationBuilder.toString().
                    length()-1).trim());
        }

    }

    /**
     * Shows the missing-field list in a custom layout, and the dialog is closed only by its OK
     * button.
     */
    private void openValidationDialog(String validationString) {
        AlertDialog.Builder validationDialog = new AlertDialog.Builder(PolicyHolderActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_validation, null);
        validationDialog.setView(dialogView);
        // The dialog is created before the OK listener is attached so the final reference can be
        // captured by the anonymous class and dismissed there.
        final AlertDialog mValidationDialog = validationDialog.create();

        TextView dialogMessage = dialogView.findViewById(R.id.dialogValidationMessage);
        Button validationOk = dialogView.findViewById(R.id.validationOk);
        validationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mValidationDialog.dismiss();
            }
        });

        dialogMessage.setText(validationString);
        mValidationDialog.show();
    }

    /**
     * Resets every widget and blanks every stored answer key, including "itcPercentage", which
     * this screen never shows.
     */
    private void clearAllFields() {

        // Each setText("") fires its field's TextWatcher, which already stores "" for that key.
        firstName.setText("");
        lastName.setText("");
        dob.setText("");
        contactNo.setText("");
        eMail.setText("");
        postalCode.setText("");

        // Position 0 is the blank entry, so the spinner listeners store "" for both licence keys.
        licenceType.setSelection(0);
        yearLicenced.setSelection(0);

        // clearCheck calls each group's listener with -1, which matches no case in their switches.
        // That is why button colours and GST layouts are reset by hand below.
        abnGroup.clearCheck();
        gstGroup.clearCheck();
        gstChargedInsuranceGroup.clearCheck();

        abnYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
        abnNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

        gstYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
        gstNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

        gstChargedInsuranceYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
        gstChargedInsuranceNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

        registeredGstLayout.setVisibility(View.GONE);
        gstChargedInsuranceLayout.setVisibility(View.GONE);

        // Written explicitly because the radio groups, the date field and "itcPercentage" have no
        // listener that stores "" when cleared.
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderFirstName", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderLastName", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderDob", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderContactNo", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderEmail", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderPostCode", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderLicenceType", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderYearLicence", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderAbn", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderGst", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "gstInsurance", "");
        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "itcPercentage", "");

    }

    /**
     * The blank first entry stands for "not chosen". Stored values are these exact label strings,
     * so renaming a label stops older stored values from being found on restore.
     */
    private void yearsLicenceSpinner() {

        hideKeyboard();

        List<String> mYearLicenceArray = new ArrayList<>();

        mYearLicenceArray.add("");
        mYearLicenceArray.add("Less Then 2 Years");
        mYearLicenceArray.add("More Then 2 Years");
        mYearLicenceArray.add("Unknown");

        yearLicenceAdapter = new ArrayAdapter<>(PolicyHolderActivity.this, R.layout.simple_spinner_item,
                mYearLicenceArray);
        yearLicenceAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        yearLicenced.setAdapter(yearLicenceAdapter);

    }

    /**
     * Every listener writes to preferences at once, so the stored copy follows the screen on each
     * keystroke or selection, and nothing extra is saved when leaving.
     */
    private void listenersForAllViews() {

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDatePickerDialog();

            }
        });

        // Clears the shown date and its stored value together so a restore cannot bring the old
        // date back.
        clearDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dob.setText("");
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderDob", "");

            }
        });

        // onTextChanged receives the whole current text, so the trimmed full value is stored on
        // every keystroke rather than only the change.
        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderFirstName", charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderLastName", charSequence.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        contactNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderContactNo", charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        eMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderEmail", charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        postalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderPostCode", charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Stores the trimmed label of the chosen item; choosing the blank entry stores "".
        licenceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String dLicenceType = adapterView.getItemAtPosition(position).toString().trim();
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderLicenceType", dLicenceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        yearLicenced.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String dYearLicence = adapterView.getItemAtPosition(position).toString().trim();
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                        "policyHolderYearLicence", dYearLicence);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Yes shows the GST question and marks the chosen button with white text. No hides that
        // question and also clears the GST and charged-insurance answers in both widgets and
        // preferences, so no stale answer under a hidden question survives.
        abnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId){
                    case R.id.abnYes:

                        registeredGstLayout.setVisibility(View.VISIBLE);

                        abnYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.white));
                        abnNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "policyHolderAbn", "Yes");

                        break;

                    case R.id.abnNo:

                        registeredGstLayout.setVisibility(View.GONE);

                        abnYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
                        abnNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "policyHolderAbn", "No");

                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "policyHolderGst", "");
                        // This clearCheck reaches the GST listener with -1, which matches no case,
                        // so the colours and the charged-insurance section are reset explicitly
                        // below.
                        gstGroup.clearCheck();
                        gstYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
                        gstNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

                        gstChargedInsuranceLayout.setVisibility(View.GONE);
                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "gstInsurance", "");
                        gstChargedInsuranceGroup.clearCheck();
                        gstChargedInsuranceYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
                        gstChargedInsuranceNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

                        break;
                }

            }
        });

        // Yes reveals the charged-insurance question. No hides it and clears that answer both in
        // preferences and on screen.
        gstGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId){
                    case R.id.gstYes:

                        gstYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.white));
                        gstNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "policyHolderGst", "Yes");

                        gstChargedInsuranceLayout.setVisibility(View.VISIBLE);

                        break;

                    case R.id.gstNo:

                        gstYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
                        gstNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "policyHolderGst", "No");

                        gstChargedInsuranceLayout.setVisibility(View.GONE);
                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "gstInsurance", "");
                        gstChargedInsuranceGroup.clearCheck();
                        gstChargedInsuranceYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
                        gstChargedInsuranceNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

                        break;
                }

            }
        });

        // The last question in the chain has no dependents, so it only stores the answer and
        // updates the text colours.
        gstChargedInsuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId){
                    case R.id.gstChargedInsuranceYes:

                        gstChargedInsuranceYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.white));
                        gstChargedInsuranceNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));

                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "gstInsurance", "Yes");

                        break;

                    case R.id.gstChargedInsuranceNo:

                        gstChargedInsuranceYes.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.black));
                        gstChargedInsuranceNo.setTextColor(ContextCompat.getColor(PolicyHolderActivity.this, R.color.white));
                        AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this,
                                "gstInsurance", "No");


                        break;
                }

            }
        });

    }

    /**
     * Opens a date picker at today's date; a chosen date is formatted, shown and stored, and
     * cancelling clears the date.
     */
    private void openDatePickerDialog() {

        hideKeyboard();

        // Today's date seeds the picker and, through the captured calendar, also supplies the
        // latest date the picker allows.
        final Calendar calendar = Calendar.getInstance(Locale.UK);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // Zeroing the time first leaves only the picked year, month and day set. Both
                // DatePicker and Calendar count months from 0, so the value passes through
                // unchanged.
                Calendar mCalender = Calendar.getInstance();
                mCalender.setTimeInMillis(0);
                mCalender.set(year, month, day);
                Date chosenDate = mCalender.getTime();

                // For example, 5 March 1990 becomes "05 March 1990" under an English default
                // locale; this string is what gets stored and later restored into dob.
                DateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                String formattedDate = df.format(chosenDate);

                dob.setText(formattedDate);

                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderDob",
                        formattedDate);

            }
        };

        // An anonymous subclass, so that cancelling the dialog also wipes any earlier date and its
        // stored value.
        DatePickerDialog datePickerDialog = new DatePickerDialog(PolicyHolderActivity.this,
                R.style.DateDialogTheme, dateSetListener, year, month, day) {
            @Override
            public void cancel() {
                dob.setText("");
                AccidentPreferenceUtils.saveToPreferences(PolicyHolderActivity.this, "policyHolderDob",
                        "");
                super.cancel();
            }

            @Override
            public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
                // no birth date later than today
                view.setMaxDate(calendar.getTimeInMillis());
            }
        };

        // An empty title keeps header text from showing above the picker.
        datePickerDialog.setTitle("");

        datePickerDialog.show();

    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService (Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound toolbar. The navigation arrow then
     * behaves like the system back button.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Built like yearsLicenceSpinner: index 0 is blank, so "Open/Full" sits at position 3, and the
     * stored value is the label text itself.
     */
    private void licenceTypeSpinner() {

        hideKeyboard();

        List<String> mLicenceTypeArray = new ArrayList<>();

        mLicenceTypeArray.add("");
        mLicenceTypeArray.add("Learner");
        mLicenceTypeArray.add("Provisional");
        mLicenceTypeArray.add("Open/Full");
        mLicenceTypeArray.add("Unknown");

        licenceTypeAdapter = new ArrayAdapter<>(PolicyHolderActivity.this, R.layout.simple_spinner_item,
                mLicenceTypeArray);
        licenceTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        licenceType.setAdapter(licenceTypeAdapter);

    }

}
