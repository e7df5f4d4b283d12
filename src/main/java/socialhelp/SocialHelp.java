/*
 * Lists every phone number in the contacts, sorted by name, and calls the one the user taps.
 * onCreate loads the list at once if contacts may be read; otherwise it asks for that permission
 * and onRequestPermissionsResult loads the list once it is granted. callContact needs the call
 * permission, sets allowSOS and then places the call directly.
 */
package socialhelp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dev.myinteligentcar.R;

import java.util.ArrayList;

/**
 * SOS calls while driving: lists the phone's contacts, and a tap calls one of them. allowSOS lets
 * that one outgoing call past CallHelper's blocker, which clears it again when the call ends.
 */
public class SocialHelp extends AppCompatActivity {

    /**
     * Static so the call blocker, which runs outside this activity, can read it and clear it.
     */
    public static boolean allowSOS;

    Toolbar toolbar;
    ListView contactList;
    /**
     * Parallel lists: entry i of names is the row shown at list position i, and entry i of numbers
     * is what a tap on that row dials.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> numbers = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_help);
        setUpToolBar();
        contactList = findViewById(R.id.contactList);
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callContact(numbers.get(position));
            }
        });
        // Home asks for the contacts before opening this screen; the notification and the
        // roadside screen do not, so it is asked here when missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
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
     * One row per phone number, "name\nnumber", in name order.
     */
    void loadContacts() {
        // Cleared first because loadContacts runs a second time after the permission is granted,
        // which would otherwise add every row twice.
        names.clear();
        numbers.clear();
        // The projection order fixes column 0 as the name and column 1 as the number. A contact
        // with two numbers gives two rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0) + "\n" + cursor.getString(1));
                numbers.add(cursor.getString(1));
            }
            cursor.close();
        }
        if (numbers.isEmpty())
            Toast.makeText(this, "No contacts found", Toast.LENGTH_SHORT).show();
        // The adapter is set even when the list is empty, so the screen shows an empty list under
        // the toast.
        contactList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Without the phone permission it is asked for, and the contact is tapped again once allowed.
     */
    void callContact(String number) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is not handled in onRequestPermissionsResult, so a grant places no
            // call by itself. allowSOS also stays false on this path.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
            Toast.makeText(this, "Allow phone calls, then tap the contact again", Toast.LENGTH_LONG).show();
            return;
        }
        // Set before the call starts so the blocker already sees it when the line goes off-hook.
        // CallDetectServiceTest shows one off-hook call passing and the next one, after idle,
        // being ended.
        allowSOS = true;
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the contacts request, reloads the list. A denial leaves it empty.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadContacts();
    }
}
