/*
 * Wraps the default SharedPreferences with one string setter and getter per field. Every write
 * goes through put and every read through get, so keys and the commit behaviour live in one place.
 * setUserID alone also writes outside the preferences, to the Parse installation.
 */
package com.example.myinteligentcar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.parse.ParseInstallation;

/**
 * The signed-in user's details in the default SharedPreferences, under the keys the other screens
 * read ("UserID", "Username", "UserEmail", "Usermobile"). Every getter answers "" when unset.
 */
public class PrefrenceManager {
    SharedPreferences prefs;

    public PrefrenceManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void put(String key, String value) {
        // commit() writes synchronously on the calling thread, so the value is stored before the
        // setter returns; its boolean result is ignored.
        prefs.edit().putString(key, value).commit();
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Also puts the id on the current Parse installation, so pushes can target the user by UserID.
     */
    public void setUserID(String userID) {
        put("UserID", userID);
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("UserID", userID);
        // Saved asynchronously without a callback; the local pref above is written whatever the
        // outcome of this save.
        installation.saveInBackground();
    }

    public String getUserID() {
        return get("UserID");
    }

    public void setUserName(String userName) {
        put("Username", userName);
    }

    public String getUserName() {
        return get("Username");
    }

    public void setEmail(String email) {
        put("UserEmail", email);
    }

    public String getEmail() {
        return get("UserEmail");
    }

    public void setMobileNumber(String mobileNumber) {
        put("Usermobile", mobileNumber);
    }

    public String getMobileNumber() {
        return get("Usermobile");
    }

    public void setPinCode(String pinCode) {
        // The key is "Pincode" while the setter is named setPinCode; getPincode reads the same
        // key.
        put("Pincode", pinCode);
    }

    public String getPincode() {
        return get("Pincode");
    }

    public void setUserSeqNo(String userSeqNo) {
        put("UserSeqNo", userSeqNo);
    }

    public String getUserSeqNo() {
        return get("UserSeqNo");
    }

    public void setUserFName(String userFName) {
        put("UserFName", userFName);
    }

    public String getUserFName() {
        return get("UserFName");
    }

    public void setPassword(String password) {
        put("Password", password);
    }

    /** The user's tracking device, read by the device-mode screens. */
    public void setDeviceId(String deviceId) {
        put("DeviceId", deviceId);
    }

    /** "Done" once signed in; "unDone" after sign-out. */
    public void setLoginStatus(String loginStatus) {
        // Stored exactly as passed; getLoginStatus answers "" before any sign-in has stored a
        // value.
        put("LoginStatus", loginStatus);
    }

    public String getLoginStatus() {
        return get("LoginStatus");
    }

    /** The screen to continue with after login or sign-up ("tag_url", "change policy", ...). */
    public void setActivityNM(String activityNM) {
        put("ActivityNM", activityNM);
    }

    public String getActivityNM() {
        return get("ActivityNM");
    }
}
