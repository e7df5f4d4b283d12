package com.dev.myinteligentcar.accidenthistory;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.myinteligentcar.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the renewal tests do on screen and ask the servers. */
class Screens
{
    /** Taps row `which` (if there is one) of the list dialog on top and gives all its rows. */
    static List<String> pick(int which)
    {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        if (which < rows.size()) {
            list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        }
        return rows;
    }

    /** The lines of the validation dialog on top (dialog_validation). */
    static String validationText()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.dialogValidationMessage)).getText().toString() : null;
    }

    static void store(String key, String value)
    {
        AccidentPreferenceUtils.saveToPreferences(RuntimeEnvironment.getApplication(), key, value);
    }

    /** GET a JSON reply; headers as name, value pairs. */
    static JSONObject getJson(String url, String... headers) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        try (InputStream in = connection.getInputStream(); Scanner text = new Scanner(in, "UTF-8")) {
            return new JSONObject(text.useDelimiter("\\A").next());
        }
    }
}
