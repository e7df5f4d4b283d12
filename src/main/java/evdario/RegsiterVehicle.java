/*
 * Validates the two text fields, takes the type from one radio button, then writes a UserVehicles
 * row to Parse in the background. The success callback copies the same three values into the
 * default preferences and closes the screen. On failure the error text is toasted and the form
 * stays filled for a retry.
 */
package evdario;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

/**
 * Registers the user's vehicle: plate, model and type ("Car" or "Bike"). Once the UserVehicles
 * row is saved, the same values are kept in the prefs CarPlate, CarModel and VehicleType.
 */
public class RegsiterVehicle extends AppCompatActivity {
    Toolbar toolbar;
    EditText carPlate, carModel;
    /**
     * Only the Bike button is read: unchecked means Car, so no selection at all also counts as
     * Car.
     */
    RadioButton typeBike;
    Button register;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regsiter_vehicle);
        setUpToolBar();
        carPlate = findViewById(R.id.carPlate);
        carModel = findViewById(R.id.carModel);
        typeBike = findViewById(R.id.typeBike);
        register = findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVehicle();
            }
        });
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

    /**
     * Saves a new UserVehicles row (ShareRide reads the newest one of a user). The prefs are
     * written and the screen closes only when the save succeeds.
     */
    void saveVehicle() {
        // Final because the save callback runs later and writes these exact values to the prefs.
        final String plate = carPlate.getText().toString().trim();
        final String model = carModel.getText().toString().trim();
        final String type = typeBike.isChecked() ? "Bike" : "Car";
        // Whitespace-only input trims to "" and is rejected before any dialog or network call.
        if (plate.equals("") || model.equals("")) {
            Toast.makeText(this, "Please enter the plate number and the model", Toast.LENGTH_SHORT).show();
            return;
        }
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseObject object = new ParseObject("UserVehicles");
        // Ties the row to the user through the UserID pref, which is "" if no user is stored.
        object.put("UserID", preferences.getString("UserID", ""));
        object.put("VehiclePlate", plate);
        object.put("VehicleModel", model);
        object.put("VehicleType", type);
        // Each successful save creates a new row instead of updating one, so repeated saves leave
        // several rows for the user.
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    // apply() writes to disk asynchronously but updates the in-memory prefs at
                    // once, so the next screen already sees the values.
                    preferences.edit()
                            .putString("CarPlate", plate)
                            .putString("CarModel", model)
                            .putString("VehicleType", type)
                            .apply();
                    Toast.makeText(getApplicationContext(), "Your vehicle is registered", Toast.LENGTH_SHORT).show();
                    // Finishing only on success keeps the typed values on screen when the save
                    // fails.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
