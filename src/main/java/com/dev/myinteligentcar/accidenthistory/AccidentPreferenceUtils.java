package com.dev.myinteligentcar.accidenthistory;

import static com.dev.myinteligentcar.accidenthistory.AccidentConstants.SHARED_PREF_NAME;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * All reads and writes go through one private file, SHARED_PREF_NAME. The string and boolean
 * overloads share one key space.
 */
public class AccidentPreferenceUtils {
    /**
     * Save data to shared preferences
     *
     * @param context pass the context of the activity
     * @param key     a unique key which identifies value
     * @param value   string value that gets saved in shared preferences
     **/
    public static void saveToPreferences(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing a null value removes the key rather than storing null.
        editor.putString(key, value);
        // apply() updates memory at once, so an immediate read sees the value. The disk write
        // happens later and reports no failure.
        editor.apply();
    }



    /**
     * Save data to shared preferences
     *
     * @param context pass the context of the activity
     * @param key     a unique key which identifies value
     * @param value   boolean value that gets saved in shared preferences
     **/
    public static void saveToPreferences(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Read data from shared preferences
     *
     * @param context        pass the context of the activity
     * @param key            a unique key which identifies value
     * @param defaultValue   default value if value corresponding to key is not set
     * @return the stored string value, or the default value
     **/
    public static String readFromPreferences(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
          // Throws ClassCastException if this key was stored through the boolean overload.
          return  sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Read data from shared preferences
     *
     * @param context        pass the context of the activity
     * @param key            a unique key which identifies value
     * @param defaultValue   default value if value corresponding to key is not set
     * @return the stored boolean value, or the default value
     **/
    public static boolean readFromPreferences(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // Throws ClassCastException if this key was stored as a string.
            return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Shows the stored value in the activity's EditText, then saves the trimmed text on every change.
     */
    public static void saveOnChange(final Activity activity, int viewId, final String key) {
        EditText editText = (EditText) activity.findViewById(viewId);
        editText.setText(readFromPreferences(activity, key, ""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveToPreferences(activity, key, s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
