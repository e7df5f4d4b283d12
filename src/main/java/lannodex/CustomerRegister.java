/*
 * Lets the user pick an image, which onActivityResult shrinks and JPEG-encodes into pictureData.
 * On save, the screen fetches the user's most recently updated SocialHelp row and updates it, or
 * creates one. The name field starts from the CustomerName pref. Two background calls run nested,
 * first the query and then the save, and every path that ends the flow dismisses the dialog opened
 * before the query.
 */
package lannodex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.GPSTracker;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The user's name and picture for the ride-share card: pref CustomerName and the user's SocialHelp
 * row (Name, ImageFile, and Rating "0" when it has none, since ShareRide parses it as a number;
 * a new row also carries the current position, which ShareRide parses too).
 */
public class CustomerRegister extends AppCompatActivity {
    Toolbar toolbar;
    ImageView picture;
    EditText customerName;
    Button save;
    /**
     * Null until a picture is picked in this screen instance; saveCustomer uploads it only when
     * set.
     */
    byte[] pictureData;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register);
        setUpToolBar();
        picture = findViewById(R.id.imgPicture);
        customerName = findViewById(R.id.edtCustomerName);
        save = findViewById(R.id.btnSave);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        customerName.setText(p.getString("CustomerName", ""));
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 1 is the only one onActivityResult accepts.
                startActivityForResult(Intent.createChooser(intent, "Choose your picture"), 1);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCustomer();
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
     * The chosen image is shown and kept as a JPEG of at most 400 px a side for the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns silently for a cancelled chooser or an empty result, keeping any earlier
        // picture.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for data it cannot decode; the getWidth call below then
            // throws, and the catch shows the toast.
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            // Example: 1600x1200 gives a scale of 400/1600 = 0.25 and a 400x300 result. A 300x200
            // image gets scale 1 and keeps its size, because min(1, ...) never enlarges.
            float scale = Math.min(1f, 400f / Math.max(bmp.getWidth(), bmp.getHeight()));
            // Math.max(1, ...) keeps each side at least 1 px: a 2000x3 strip scales to 400x0.6,
            // which truncates to 0 and becomes 400x1.
            bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)), Math.max(1, (int) (bmp.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 80 JPEG; these bytes are what saveCustomer uploads as customer.jpg.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            pictureData = out.toByteArray();
            picture.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not read that picture", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the user's SocialHelp row, or makes one when there is none. A picture is needed
     * unless the row already has one; the pref is written only when the save succeeds.
     */
    void saveCustomer() {
        final String name = customerName.getText().toString().trim();
        // Checked before any network call; a blank name only sets the field error.
        if (name.equals("")) {
            customerName.setError("Enter your name");
            return;
        }
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final String userId = p.getString("UserID", "");
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("SocialHelp");
        // Newest updatedAt first, so when the user has several rows, the most recently changed one
        // is edited.
        query.addDescendingOrder("updatedAt");
        query.whereEqualTo("UserID", userId);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject row, ParseException e) {
                // The ParseException is not read, so both a missing row and a failed query lead to
                // a new row here.
                if (row == null) {
                    row = new ParseObject("SocialHelp");
                    row.put("UserID", userId);
                    GPSTracker gps = new GPSTracker(CustomerRegister.this);
                    // Stored as strings, e.g. "0.0" when GPSTracker has no fix.
                    row.put("Latitude", "" + gps.getLatitude());
                    row.put("Longitude", "" + gps.getLongitude());
                }
                if (pictureData != null) {
                    row.put("ImageFile", new ParseFile("customer.jpg", pictureData));
                } else if (row.get("ImageFile") == null) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please choose your picture", Toast.LENGTH_LONG).show();
                    return;
                }
                row.put("Name", name);
                // Fills Rating only when absent, so an existing rating is left untouched.
                if (row.get("Rating") == null)
                    row.put("Rating", "0");
                row.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        // Dismissed here on both outcomes; the early return above dismisses it
                        // itself.
                        progressDialog.dismiss();
                        if (e == null) {
                            // commit writes the pref synchronously, before the screen finishes.
                            p.edit().putString("CustomerName", name).commit();
                            Toast.makeText(getApplicationContext(), "Your profile is saved", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
