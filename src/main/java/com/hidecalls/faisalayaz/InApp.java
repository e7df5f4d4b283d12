/*
 * Purchase screen whose single button checks BillingStandIn.isPurchased() synchronously on the UI
 * thread and records a positive answer in the default preferences.
 */
package com.hidecalls.faisalayaz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.myinteligentcar.R;

import billing.BillingStandIn;

/**
 * Full-version purchase screen. Buy asks billing; a paid answer stores FullVersion "yes",
 * an unpaid one leaves it unchanged and says so.
 */
public class InApp extends Activity {
    TextView txtInApp;
    Button btnBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        txtInApp = (TextView) findViewById(R.id.txtInApp);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asked again on every tap, so a later tap can succeed after an earlier refusal.
                if (BillingStandIn.isPurchased()) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putString("FullVersion", "yes");
                    // commit writes synchronously, so FullVersion is "yes" on disk before the text
                    // changes; nothing here ever sets it back.
                    editor.commit();
                    txtInApp.setText("Full version purchased.");
                } else {
                    txtInApp.setText("Full version not purchased.");
                }
            }
        });
    }
}
