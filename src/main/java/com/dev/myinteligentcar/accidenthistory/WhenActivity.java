/*
 * Lets the user set when an accident happened and keeps that choice in the shared accident
 * preferences under the keys "accidentDate" and "accidentTime". On creation the screen shows the
 * stored pair, or the current moment when both are empty. The date and time rows open picker
 * dialogs, the current-time button resets both to now, and Done stores the shown text and leaves.
 * Each picker and the reset also write to preferences at once, so the stored values can change
 * before Done is pressed. The two text views are the state that every path reads or writes.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WhenActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.whenTimeLayout)
    LinearLayout whenTimeLayout;

    @BindView(R.id.whenTime)
    TextView whenTime;

    @BindView(R.id.whenDateLayout)
    LinearLayout whenDateLayout;

    @BindView(R.id.whenDate)
    TextView whenDate;

    @BindView(R.id.currentDT)
    Button currentDT;

    @BindView(R.id.done)
    Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_when);
        ButterKnife.bind(this);
        setUpToolBar();
        // Must run after ButterKnife.bind, since it writes into whenDate and whenTime.
        getCurrentDateTime();

        whenTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker();
            }
        });

        whenDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });

        currentDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDateTime();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }

    /**
     * Stored strings win unless both are empty; if only one is empty, the other shows its stored
     * value and the empty one shows blank. The default uses "dd MMMM yyyy" (two-digit day, full
     * month name, four-digit year) and "h:mm a", so 14:05 shows as 2:05 PM. It is saved at once,
     * so a reopened screen shows the same moment.
     */
    private void getCurrentDateTime() {
        String savedDate = AccidentPreferenceUtils.readFromPreferences(this, "accidentDate", "");
        String savedTime = AccidentPreferenceUtils.readFromPreferences(this, "accidentTime", "");

        if (savedDate.equals("") && savedTime.equals("")) {
            Date dateTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm a", Locale.getDefault());
            String date = sdfDate.format(dateTime);
            String time = sdfTime.format(dateTime);
            whenDate.setText(date);
            whenTime.setText(time);
            AccidentPreferenceUtils.saveToPreferences(this, "accidentTime", time);
            AccidentPreferenceUtils.saveToPreferences(this, "accidentDate", date);
        } else {
            whenDate.setText(savedDate);
            whenTime.setText(savedTime);
        }
    }

    /**
     * Stores whatever the two views show, trimmed, which may be an empty date after the date
     * dialog was cancelled, then leaves through the normal back path.
     */
    private void setData() {
        String time = whenTime.getText().toString().trim();
        String date = whenDate.getText().toString().trim();
        AccidentPreferenceUtils.saveToPreferences(this, "accidentTime", time);
        AccidentPreferenceUtils.saveToPreferences(this, "accidentDate", date);
        onBackPressed();
    }

    /**
     * Uses the same formats as the default in getCurrentDateTime, so the reset text matches the
     * first-shown text.
     */
    private void setCurrentDateTime() {
        Date dateTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm a", Locale.getDefault());
        String date = sdfDate.format(dateTime);
        String time = sdfTime.format(dateTime);
        whenDate.setText(date);
        whenTime.setText(time);
        AccidentPreferenceUtils.saveToPreferences(this, "accidentTime", time);
        AccidentPreferenceUtils.saveToPreferences(this, "accidentDate", date);
    }

    private void openDatePicker() {
        hideKeyboard();
        // Supplies the dialog's starting day, today, and is captured by onDateChanged below as the
        // upper bound.
        Calendar calendar = Calendar.getInstance(Locale.UK);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearSelected, int monthSelected, int dateSelected) {
                Calendar calendar = Calendar.getInstance();
                // Resetting to the epoch first fixes the fields that set leaves alone, instead of
                // keeping the current clock; the month from the picker is zero-based, as Calendar
                // expects.
                calendar.setTimeInMillis(0);
                calendar.set(yearSelected, monthSelected, dateSelected);
                Date wantedDate = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                String strDate = sdf.format(wantedDate);
                whenDate.setText(strDate);
                AccidentPreferenceUtils.saveToPreferences(WhenActivity.this, "accidentDate", strDate);
            }
        };
        final DatePickerDialog dialog = new DatePickerDialog(this, R.style.DateDialogTheme, onDateSetListener, year, month, date) {
            @Override
            public void cancel() {
                // Cancelling empties the shown date; the stored date stays until a pick, a reset
                // or Done writes again.
                whenDate.setText("");
                super.cancel();
            }

            @Override
            public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
                // After the first change in the picker, the latest selectable day becomes the
                // moment the dialog was opened.
                view.setMaxDate(calendar.getTimeInMillis());
            }
        };
        dialog.setTitle("");
        dialog.show();
    }


    private void openTimePicker() {
        hideKeyboard();
        // Gives the dialog its starting hour and minute, and the listener overwrites hour, minute
        // and second on this same instance; its date part stays the day the dialog opened.
        final Calendar calendar = Calendar.getInstance(Locale.UK);
        // The short time style follows the device locale, so text from this picker can differ from
        // the "h:mm a" text that the other paths write.
        final java.text.DateFormat fmtDateAndTime = DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                whenTime.setText(fmtDateAndTime.format(calendar.getTime()));
                AccidentPreferenceUtils.saveToPreferences(WhenActivity.this, "accidentTime", fmtDateAndTime.format(calendar.getTime()));
            }
        };
        // The final false asks for a 12-hour picker.
        TimePickerDialog dialog = new TimePickerDialog(this, R.style.DateDialogTheme, onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.setTitle("");
        dialog.show();
    }

    private void hideKeyboard() {
        // Nothing is hidden when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
