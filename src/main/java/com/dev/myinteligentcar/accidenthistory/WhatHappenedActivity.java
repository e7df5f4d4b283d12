/*
 * Drives a form on which the user describes an incident. A first dropdown picks a category, and a
 * second dropdown, whose choices depend on that category, picks a specific type; two text fields
 * take free text, and a yes/no radio pair says whether the vehicle can be driven. Every change is
 * written at once through AccidentPreferenceUtils under a fixed key, and onCreate reads those keys
 * back to restore the form, so the stored values are the shared state between visits. The category
 * adapter is built before the type list, and the Done button checks the required answers before
 * leaving the screen.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;

import java.util.ArrayList;
import java.util.List;

public class WhatHappenedActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.whatHappened)
    Spinner whatHappened;
    @BindView(R.id.accidentType)
    Spinner accidentType;
    @BindView(R.id.ownWordsWhatHappened)
    EditText ownWordsWhatHappened;
    @BindView(R.id.towedVehicle)
    EditText towedVehicle;
    @BindView(R.id.safelyDrivenYes)
    RadioButton safelyDrivenYes;
    @BindView(R.id.safelyDrivenNo)
    RadioButton safelyDrivenNo;
    @BindView(R.id.safelyDrivenGroup)
    RadioGroup safelyDrivenGroup;
    @BindView(R.id.done)
    Button done;

    /**
     * Kept as fields so that a stored string can be mapped back to a position; whatHappenedAdapter
     * is built once, while accidentTypeAdapter is replaced each time the type list is rebuilt.
     */
    ArrayAdapter<String> whatHappenedAdapter;
    ArrayAdapter<String> accidentTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_happened);
        ButterKnife.bind(this);

        setUpToolBar();

        // Builds the category list first, because the restore step further down looks up positions
        // in whatHappenedAdapter.
        whatHappenedSpinner();

        // "not selected" yields a list holding only the blank entry, so the type spinner has an
        // adapter before any category is chosen.
        accidentTypeSpinner("not selected");

        whatHappened.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                // The selected text is stored as it is, including the blank first entry, and the
                // type list is rebuilt for it; the blank entry matches no case in
                // accidentTypeSpinner, so the type list then becomes empty.
                AccidentPreferenceUtils.saveToPreferences(WhatHappenedActivity.this, "whatHappened", selectedItem);
                accidentTypeSpinner(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        accidentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                // Trimmed before storing; the Done check reads this stored value rather than the
                // spinner.
                AccidentPreferenceUtils.saveToPreferences(WhatHappenedActivity.this, "accidentType", selectedItem.trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ownWordsWhatHappened.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Saved on every keystroke, so the stored text matches the field even if the
                // screen is left without pressing Done.
                AccidentPreferenceUtils.saveToPreferences(WhatHappenedActivity.this, "ownWordsWhatHappened", charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        towedVehicle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Stored under "towedVehicleCompany"; the Done check does not look at this field,
                // so it is optional.
                AccidentPreferenceUtils.saveToPreferences(WhatHappenedActivity.this, "towedVehicleCompany", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //read from shared preferences
        if (!AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "whatHappened", "").equals("")) {
            // Restores the category by finding the stored, trimmed string in the adapter; the
            // match is exact and case-sensitive.
            int spinnerPosition = whatHappenedAdapter.getPosition(AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "whatHappened", "").trim());
            whatHappened.setSelection(spinnerPosition);
        }
        if (!AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "ownWordsWhatHappened", "").equals("")) {
            // The watcher is already attached, so this setText writes the same text back to
            // preferences, leaving the stored value unchanged.
            ownWordsWhatHappened.setText(AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "ownWordsWhatHappened", ""));
        }

        if (!AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "towedVehicleCompany", "").equals("")) {
            towedVehicle.setText(AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "towedVehicleCompany", ""));
        }

        // Only "N" and "Y" are recognised, and any other stored value, including none, leaves both
        // buttons unchecked. Both branches run before the group's listener is attached below, so
        // restoring the answer does not save it again.
        if (AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "safelyDriving", "").equals("N")) {
            safelyDrivenNo.setChecked(true);
            // The checked button gets white text and the other one black, the same colours the
            // listener sets.
            safelyDrivenNo.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.white));
            safelyDrivenYes.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.black));
        } else if (AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "safelyDriving", "").equals("Y")) {
            safelyDrivenYes.setChecked(true);

            safelyDrivenYes.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.white));
            safelyDrivenNo.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.black));
        }


        safelyDrivenGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // checkedId is the id of the newly checked button; any other id falls through the
                // switch and nothing is saved.
                switch (checkedId) {
                    case R.id.safelyDrivenNo:
                        AccidentPreferenceUtils.saveToPreferences(WhatHappenedActivity.this, "safelyDriving", "N");
                        safelyDrivenNo.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.white));
                        safelyDrivenYes.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.black));
                        break;
                    case R.id.safelyDrivenYes:
                        AccidentPreferenceUtils.saveToPreferences(WhatHappenedActivity.this, "safelyDriving", "Y");

                        safelyDrivenYes.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.white));
                        safelyDrivenNo.setTextColor(ContextCompat.getColor(WhatHappenedActivity.this, R.color.black));
                        break;
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// what happened
                StringBuilder validationMessage = new StringBuilder();
                // Each missing answer adds its label followed by a comma, with every label after
                // the first preceded by a newline. The category is read from the spinner, the type
                // and the driving answer from preferences, and the own-words text from the field.
                if (whatHappened.getSelectedItem().toString().equals("")) {
                    validationMessage.append("What Happened,");
                }
                if (AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "accidentType", "").equals("")) {
                    validationMessage.append("\nAccident Type,");
                }

                if (ownWordsWhatHappened.getText().toString().equals("")) {
                    validationMessage.append("\nTell us in your own word what happened,");
                }

                if (AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "safelyDriving", "").equals("")) {
                    validationMessage.append("\nCan your vehicle be safely driven?,");
                }
                // An empty message means all four required answers are present, and the screen is
                // left through onBackPressed.
                if (validationMessage.toString().equals("")) {
                    onBackPressed();
                } else {
                    // Drops the trailing comma, and trim then removes a leading newline: with only
                    // the type and the driving answer missing, "\nAccident Type,\nCan your vehicle
                    // be safely driven?," becomes "Accident Type,\nCan your vehicle be safely
                    // driven?".
                    String msg = validationMessage.toString().substring(0, validationMessage.toString().length() - 1);
                    openValidationDialog(msg.trim());
                }
            }
        });

    }


    private void setUpToolBar() {
        // Set up the toolbar with a back button
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow behaves like the back key and leaves without running the Done
                // checks.
                onBackPressed();
            }
        });
    }

    //populate accident type drop down for the selected what happened reason
    private void accidentTypeSpinner(String whatHappenedReason) {
        // Hides the keyboard each time the type list is rebuilt, for example when a category is
        // picked while a text field has focus.
        closeKeyboard();
        List<String> categories = new ArrayList<>();

        // Every list starts with a blank entry, which Done treats as unanswered; a reason with no
        // case here, such as the blank category, leaves the list empty.
        switch (whatHappenedReason) {
            case "not selected":
                categories.add("");
                break;
            case "Damage Whilst Parked":
                categories.add("");
                categories.add("Intentionally damage");
                categories.add("Damaged whilst parked");
                categories.add("My vehicle was set on fire");
                categories.add("My vehicle caught on fire");
                break;
            case "Glass Only":
                categories.add("");
                categories.add("Windscreen glass damage");
                categories.add("Other glass damage");
                break;
            case "Other":
                categories.add("");
                categories.add("Loss or theft of keys");
                categories.add("Hit other vehicle/property");
                categories.add("My vehicle is damaged");
                break;
            case "Theft":
                categories.add("");
                categories.add("Theft of vehicle");
                categories.add("Theft of accessories");
                categories.add("Theft of content");
                break;
            case "Natural Hazard":
                categories.add("");
                categories.add("Hail");
                categories.add("Water damage");
                categories.add("Earthquake");
                categories.add("Bushfire");
                categories.add("Storm debris impact");
                break;
            case "Damage Whilst Towed":
                categories.add("");
                categories.add("My vehicle was hit in the rear");
                categories.add("My vehicle has hit in the rear of another");
                categories.add("Head on collision");
                categories.add("Hit an animal");
                categories.add("I did not give way");
                categories.add("Other drivers did not give way");
                categories.add("I reversed into another vehicle");
                categories.add("Collision with a pedestrian/cyclist");
                categories.add("I have hit a parked car");
                categories.add("Vehicle reversed into my vehicle");
                categories.add("I have hit a stationary object");
                break;

        }

        // Creating adapter for accident type spinner
        accidentTypeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, categories);

        accidentTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        accidentType.setAdapter(accidentTypeAdapter);
        // After every rebuild the stored type is looked up in the new list, so it is reselected
        // when it appears there; getPosition matches by exact string equality.
        if (!AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "accidentType", "").equals("")) {
            int spinnerPosition = accidentTypeAdapter.getPosition(AccidentPreferenceUtils.readFromPreferences(WhatHappenedActivity.this, "accidentType", ""));
            accidentType.setSelection(spinnerPosition);
        }
    }

    //populate what happened drop down
    private void whatHappenedSpinner() {
        closeKeyboard();
        List<String> categories = new ArrayList<>();
        // The blank first entry leaves the category unanswered until the user picks one; the other
        // strings must match the case labels in accidentTypeSpinner exactly, or that category
        // shows an empty type list.
        categories.add("");
        categories.add("Damage Whilst Towed");
        categories.add("Damage Whilst Parked");
        categories.add("Glass Only");
        categories.add("Natural Hazard");
        categories.add("Other");
        categories.add("Theft");

        // Creating adapter for what happened spinner
        whatHappenedAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, categories);
        whatHappenedAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        whatHappened.setAdapter(whatHappenedAdapter);

    }

    //hide the virtual key board
    private void closeKeyboard() {
        // Any exception is ignored, so failing to hide the keyboard never stops a spinner from
        // being populated.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /* Opens a dialog box showing the validation message */
    private void openValidationDialog(String message) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WhatHappenedActivity.this);
        // Inflated without a parent because the dialog hosts this view itself through setView.
        View mView = getLayoutInflater().inflate(R.layout.dialog_validation, null);
        mBuilder.setView(mView);

        // Declared final so that the OK listener can dismiss this same dialog.
        final AlertDialog mDialog = mBuilder.create();
        TextView tv = (TextView) mView.findViewById(R.id.dialogValidationMessage);

        Button okButton = (Button) mView.findViewById(R.id.validationOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The text is set before show, so the dialog opens with the message already in place.
        tv.setText(message);
        mDialog.show();

    }
}
