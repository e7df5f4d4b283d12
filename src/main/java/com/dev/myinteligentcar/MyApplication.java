/*
 * Configures the Parse SDK once per process start, so every later Parse call from screens or
 * services uses the app id and client key from string resources and a server that a system
 * property can redirect.
 */
package com.dev.myinteligentcar;

import android.app.Application;

import com.parse.Parse;

/**
 * Sets up Parse before any screen or service runs: the local datastore (the day's pinned usage
 * record) and the server, whose address comes from the setting "parse.server".
 */
public class MyApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        // The local datastore is switched on as part of this one configuration, so pinning works
        // from the first Parse call onward.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .enableLocalDataStore()
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(Utils.setting("parse.server", "https://parse.myinteligentcar.example/parse/"))
                .build());
    }
}
