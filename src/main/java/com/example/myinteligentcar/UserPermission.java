/*
 * Wrapper around ActivityCompat.requestPermissions that asks for either one permission or a fixed
 * batch. It holds no state and does not check what is already granted before asking.
 */
package com.example.myinteligentcar;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for runtime permissions. The answer comes to the activity's onRequestPermissionsResult.
 */
public class UserPermission {
    /**
     * When what is "All", asks for every dangerous permission the app uses under request code 99
     * (the one HomeActivity handles); otherwise asks for the one permission under requestCode.
     */
    public void checkPermission(Activity activity, String permission, int requestCode, String what) {
        // what must be non-null because equals is called on it; in "All" mode, permission and
        // requestCode are ignored.
        if (what.equals("All")) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.CAMERA}, 99);
        } else {
            // Example: checkPermission(a, CAMERA, 5, "One") asks only for CAMERA, and the answer
            // arrives with request code 5.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
