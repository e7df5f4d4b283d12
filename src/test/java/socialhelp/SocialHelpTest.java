/*
 * Opens SocialHelp from the home screen's tile, with the phone's contacts served by a test
 * provider. The test checks that the list shows each contact as name, a newline and the number.
 * Tapping a contact must set SocialHelp.allowSOS and start a call to that number.
 */
package socialhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SocialHelpTest extends AppTest
{
    /** The phone's contacts: two people with a number each. */
    public static class Contacts extends ContentProvider
    {
        /**
         * Ignores the uri, selection and order, and lays out each row in the order of the
         * requested columns. MatrixCursor.addRow throws unless the projection names exactly two
         * columns, so the app is expected to ask for the name, then the number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"Amma", "+15550001"});
            rows.addRow(new Object[] {"Brother", "+15550002"});
            return rows;
        }

        @Override
        public boolean onCreate()
        {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    @Test
    public void callsAContactAndAllowsThatCall()
    {
        // Registering under ContactsContract.AUTHORITY makes the app's contacts queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // Starting at false lets the later check show that the contact click set allowSOS.
        SocialHelp.allowSOS = false;
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.imgSocialHelp).performClick();
        SocialHelp help = start(SocialHelp.class, nextStarted(home));

        ListView list = help.findViewById(R.id.contactList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Brother\n+15550002", list.getAdapter().getItem(1));
        // Position 1 selects the second contact, whose number must appear in the call.
        list.performItemClick(null, 1, 1);
        assertTrue(SocialHelp.allowSOS);
        Intent call = nextStarted(help);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call's data is "tel:" followed by the number exactly as the provider gave it.
        assertEquals("tel:+15550002", call.getDataString());
    }
}
