/*
 * Shared helpers for Robolectric tests of the claim hub and the section screens it starts. A test
 * starts the hub with hub(), which also answers the claim type dialog. open() taps a hub row,
 * checks which screen the intent names, pauses the hub and starts that screen with the same
 * intent; back() then resumes the hub. The dialog helpers (choose, pickDate, validation) always
 * act on the latest dialog shown, so each must follow the tap that opens it. save() and saved()
 * read and write the accident preferences directly, and idle() runs pending main looper work after
 * a UI step.
 */
package com.dev.myinteligentcar.accidenthistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The claim hub (AccidentDetailActivity) and the section screens its rows start. The answers live
 * in the accident preference file, empty at the start of each test.
 */
public abstract class ClaimTest extends AppTest
{
    /**
     * The controller of the hub that hub() started; open() and back() need hub() to have run
     * first, or they throw NullPointerException.
     */
    protected ActivityController<AccidentDetailActivity> hub;

    /** Starts the hub and answers its claim type dialog. */
    protected AccidentDetailActivity hub(String claimType)
    {
        // setup() runs the hub through create, start, resume and visible, so its claim type dialog
        // is already up when choose() looks for it.
        hub = Robolectric.buildActivity(AccidentDetailActivity.class).setup();
        choose(claimType);
        return hub.get();
    }

    /** Taps the hub row and starts the section screen it asks for. */
    protected <T extends Activity> T open(int row, Class<T> type)
    {
        hub.get().findViewById(row).performClick();
        Intent intent = nextStarted(hub.get());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The hub is paused as it would be behind the new screen, so that back() can resume it,
        // which is when the tests expect the hub to show the section's saved state.
        hub.pause();
        // The section screen is started with the intent the hub built, so it sees the extras the
        // hub set on it.
        return start(type, intent);
    }

    /** Back on the hub after a section screen closed. */
    protected AccidentDetailActivity back()
    {
        hub.resume();
        return hub.get();
    }

    /** Taps the item of the list dialog on screen. */
    protected static void choose(String item)
    {
        // Only the latest dialog is searched, and it must be a support library AlertDialog or the
        // cast fails.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                // Every row equal to item is clicked, so a name listed twice is clicked twice; a
                // name that is not listed clicks nothing and fails no assertion.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
    }

    /**
     * Selects the spinner row equal to item; with no match the selection stays as it was, and with
     * duplicates the last match wins.
     */
    protected static void select(Spinner spinner, String item)
    {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    /** Taps a date field and sets the date picker it opens (month from 0). */
    protected static void pickDate(View field, int year, int month, int day)
    {
        // The field's click must open a DatePickerDialog as the latest dialog; updateDate and then
        // OK deliver the date through the dialog's listener, e.g. (2020, 0, 31) is 31 January.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The missing fields a validation dialog lists. */
    protected static String validation()
    {
        // Reads the dialogValidationMessage view of the latest dialog, so the dialog must use that
        // layout; callers compare the text with lists such as "-Model,\n-Gender".
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogValidationMessage)).getText().toString();
    }

    /** "status_notstarted", "status_edited" or "status_complete". */
    protected static String status(ImageView icon)
    {
        // Maps the icon's drawable back to the resource id it was created from and returns that
        // id's entry name, so the check does not depend on the image's pixels.
        return RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Arguments are key, value pairs: save("a", "1", "b", "2") stores two entries, and an odd
     * count throws ArrayIndexOutOfBoundsException at the last key.
     */
    protected static void save(String... keysAndValues)
    {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            AccidentPreferenceUtils.saveToPreferences(RuntimeEnvironment.getApplication(), keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    protected static String saved(String key)
    {
        // A key that was never saved reads as the empty string.
        return AccidentPreferenceUtils.readFromPreferences(RuntimeEnvironment.getApplication(), key, "");
    }

    /** A 400 x 300 PNG photo in the app's files, as a gallery pick would leave it. */
    protected static String photo(String name) throws Exception
    {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A blank 400 x 300 RGB image, all pixels zero, written to the app's files directory so
        // the app can open it by its absolute path.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    protected static String video(String name) throws Exception
    {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Twelve fixed bytes that are not an image; tests save such a file under a photo key
            // to see how a screen handles a file that will not decode.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        return file.getAbsolutePath();
    }

    protected static void idle()
    {
        // Runs every task queued on the main looper, so posted UI work such as list clicks and
        // dialog callbacks is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
