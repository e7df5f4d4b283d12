/*
 * Intercepts every Parse push before its notification is shown. If the payload carries both UserID
 * and Destination, it saves them under CurrentShareUserID and CurrentShareDestination, replacing
 * whatever share was stored before. Either way, it then hands the push to the base receiver, which
 * shows the notification.
 */
package lannodex;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the latest ride-share push for ShareRide's "current share" menu: a request (UserID of the
 * requester and the Destination) or an acceptance (UserID of who accepted, Destination "no").
 * Other pushes only show their notification.
 */
public class ShareRequestReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        String json = intent.getStringExtra(KEY_PUSH_DATA);
        if (json != null) {
            try {
                JSONObject data = new JSONObject(json);
                if (data.has("UserID") && data.has("Destination")) {
                    // commit writes synchronously before super runs, so the values are stored
                    // before the notification appears. For example, an acceptance with UserID u2
                    // stores u2 and no.
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putString("CurrentShareUserID", data.getString("UserID"))
                            .putString("CurrentShareDestination", data.getString("Destination"))
                            .commit();
                }
            } catch (JSONException e) {
                // Data that isn't valid JSON stores nothing, but the push still reaches super and
                // its notification.
                e.printStackTrace();
            }
        }
        super.onPushReceive(context, intent);
    }
}
