/*
 * Loads one ServiceRequest row in the background as the screen opens and fills two text views from
 * it. The query matches the signed-in user's UserID from the default preferences, plus Status and
 * SPResponse, and takes the first match. With no match, the service line says so and the phone
 * view stays empty.
 */
package evdario;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
 * Shows the user's InProgress ServiceRequest that a provider has accepted: the service asked
 * for and the provider's phone.
 */
public class HelpResponse extends AppCompatActivity {
    Toolbar toolbar;
    TextView service, spPhone;
    /**
     * Opened before the query and dismissed first thing in the callback, whether or not a row was
     * found.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_response);
        setUpToolBar();
        service = findViewById(R.id.txtService);
        spPhone = findViewById(R.id.txtSPPhone);
        getRequest();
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
     * The same request SelectSP.checkRequest finds (UserID, Status "InProgress"), narrowed to
     * SPResponse "Accepted".
     */
    void getRequest() {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Read straight from the key PrefrenceManager writes; "" when no user is stored, which
        // then matches only rows whose UserID is "".
        String userId = sharedpreferences.getString("UserID", "");
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ServiceRequest");
        query.whereEqualTo("Status", "InProgress");
        query.whereEqualTo("UserID", userId);
        query.whereEqualTo("SPResponse", "Accepted");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                progressDialog.dismiss();
                if (object != null) {
                    // The service line shows the row's RequestStatus field; a non-String value
                    // there would fail the cast.
                    service.setText((String) object.get("RequestStatus"));
                    spPhone.setText((String) object.get("SPPhone"));
                } else {
                    service.setText("No accepted request");
                }
            }
        });
    }
}
