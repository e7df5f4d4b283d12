/*
 * Base class for the renewal screen tests; it adds a reader for the rows of a list dialog to the
 * claim helpers.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The renewal screens share the claim screens' helpers; these add what the renewal tests read. */
public abstract class RenewalTest extends ClaimTest
{
    /** The rows of the list dialog on screen. */
    protected static List<String> rows()
    {
        // Reads the latest dialog as a support AlertDialog; each row becomes text through
        // String.valueOf, so a null row reads "null".
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return rows;
    }
}
