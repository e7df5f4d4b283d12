/*
 * Shows an incoming ride-share request and lets this user accept it. onCreate shows the static
 * destination at once and binds the accept button. getRequester fills in the requester's name and
 * rating from the newest SocialHelp row for uId, with a progress dialog shown while it loads.
 * acceptRequest builds a push payload carrying this device's stored UserID and targets the
 * installations registered under uId. It closes the screen without waiting for the send.
 */
package lannodex;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.SendCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ride-share request received: who asks (their SocialHelp Name and Rating) and where to. Accept
 * pushes this user's ID back to the requester with Destination "no", which opens ShareAccepted
 * on their side. uId and destination are set by ShareRide before it starts this screen.
 */
public class ShareRequestDetails extends AppCompatActivity {
    /**
     * Two roles: it is the SocialHelp key used to look up the requester, and the installation key
     * the acceptance push is sent to.
     */
    public static String uId;
    public static String destination;

    Toolbar toolbar;
    TextView name, rating, destinationText;
    Button accept;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_request_details);
        setUpToolBar();
        name = findViewById(R.id.txtRequesterName);
        rating = findViewById(R.id.txtRequesterRating);
        destinationText = findViewById(R.id.txtDestination);
        accept = findViewById(R.id.btnAccept);
        destinationText.setText(destination);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptRequest();
            }
        });
        getRequester();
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

    void getRequester() {
        // Stays up until the query callback runs. The callback dismisses it first, so it closes
        // whether or not a row was found.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
        query.addDescendingOrder("updatedAt");
        query.whereEqualTo("UserID", uId);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject user, ParseException e) {
                progressDialog.dismiss();
                if (user != null) {
                    name.setText((String) user.get("Name"));
                    rating.setText((String) user.get("Rating"));
                } else {
                    Toast.makeText(getApplicationContext(), "Requester not found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sent to the requester's installations in the form UsersList uses for the request.
     */
    void acceptRequest() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // This device's own ID. If no UserID is stored, the push carries an empty ID.
        String userId = p.getString("UserID", "");
        JSONObject message = new JSONObject();
        try {
            message.put("UserID", "" + userId);
            // ShareRequestReceiver on the other device stores both keys for any push that has
            // them. The value no is what marks this as an acceptance rather than a request with a
            // real destination.
            message.put("Destination", "no");
            // alert is the text ParsePushBroadcastReceiver shows in the notification on the
            // receiving device.
            message.put("alert", "Your ride share request is accepted. Sent through DriveSafer.Smart");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
        // Every installation saved with the requester's UserID matches, so all of their devices
        // get the push.
        query.whereEqualTo("UserID", uId);
        ParsePush push = new ParsePush();
        push.setQuery(query);
        push.setData(message);
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null)
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // The user gets confirmation and the screen closes right away, without waiting for the
        // send. A later failure is reported through the application context, which outlives this
        // finished activity.
        Toast.makeText(this, "Accepted!", Toast.LENGTH_LONG).show();
        finish();
    }
}
