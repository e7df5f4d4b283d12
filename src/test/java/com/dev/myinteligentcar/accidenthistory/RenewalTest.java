package com.dev.myinteligentcar.accidenthistory;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** The renewal screens share the claim screens' helpers; these add what the renewal tests read. */
public abstract class RenewalTest extends ClaimTest
{
    /** The rows of the list dialog on screen. */
    protected static List<String> rows()
    {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return rows;
    }

    /** GET a JSON reply; headers as name, value pairs. */
    protected static JSONObject getJson(String url, String... headers) throws Exception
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
