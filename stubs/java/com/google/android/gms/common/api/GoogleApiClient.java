// Stand-in for Google Play services' GoogleApiClient (Play services can't run here): only its two
// callback interfaces, which the app implements; the app never builds a client.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * No connect methods or Builder, unlike Play services' GoogleApiClient.
 */
public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
