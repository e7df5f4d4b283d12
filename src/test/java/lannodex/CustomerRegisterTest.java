package lannodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.Servers;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;

public class CustomerRegisterTest extends AppTest
{
    String me = "t7-" + UUID.randomUUID();

    @Test
    public void profileSavesNameAndPicture() throws Exception
    {
        prefs().edit().putString("UserID", me).commit();
        CustomerRegister profile = start(CustomerRegister.class);
        profile.findViewById(R.id.imgPicture).performClick();
        Intent chooser = nextStarted(profile);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/icon.png").getAbsoluteFile())));
        profile.customerName.setText("Mina Rao");
        profile.save.performClick();

        assertTrue(waitFor(10, () -> profile.isFinishing()));
        assertEquals("Mina Rao", prefs().getString("CustomerName", ""));
        JSONObject row = Servers.first("SocialHelp", "UserID", me);
        assertEquals("Mina Rao", row.getString("Name"));
        assertEquals("0", row.getString("Rating"));
        assertEquals("File", row.getJSONObject("ImageFile").getString("__type"));
    }
}
