/*
 * Shows who accepted this user's ride-share request. onCreate binds the three text views and then
 * starts two independent background Parse queries keyed by the static uId: one on SocialHelp for
 * name and rating, one on UserVehicles for plate and model. Each query takes the newest matching
 * row by updatedAt. The two callbacks may finish in either order, since each writes only its own
 * views. The views must be bound before the queries start, because the callbacks write to them.
 */
package lannodex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dev.myinteligentcar.R;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Who accepted this user's ride-share request: their SocialHelp Name and Rating and their newest
 * UserVehicles plate and model. uId is set by ShareRide before it starts this screen.
 */
public class ShareAccepted extends AppCompatActivity {
    /**
     * Static, so it keeps its value across instances; both queries read it once, when onCreate
     * runs.
     */
    public static String uId;

    Toolbar toolbar;
    TextView name, rating, vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_accepted);
        setUpToolBar();
        name = findViewById(R.id.txtAccepterName);
        rating = findViewById(R.id.txtAccepterRating);
        vehicle = findViewById(R.id.txtAccepterVehicle);
        getAccepter();
        getVehicle();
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

    void getAccepter() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
        query.addDescendingOrder("updatedAt");
        query.whereEqualTo("UserID", uId);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject user, ParseException e) {
                // A missing row or a query error both arrive as a null row. The views then keep
                // their layout text, and e is never inspected.
                if (user != null) {
                    name.setText((String) user.get("Name"));
                    rating.setText((String) user.get("Rating"));
                }
            }
        });
    }

    void getVehicle() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("UserVehicles");
        query.addDescendingOrder("updatedAt");
        query.whereEqualTo("UserID", uId);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject vehicleDetails, ParseException e) {
                // Shown as plate, then model, joined by a comma and a space; for example, ABC123
                // and Corolla give ABC123, Corolla.
                if (vehicleDetails != null)
                    vehicle.setText((String) vehicleDetails.get("VehiclePlate") + ", " + (String) vehicleDetails.get("VehicleModel"));
            }
        });
    }
}
