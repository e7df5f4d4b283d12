/*
 * Shows the chat bot page: after setting the chat layout and running view binding, it loads the
 * chat bot URL from the accident constants into the web view field.
 */
package com.dev.myinteligentcar.chatbot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.accidenthistory.AccidentConstants;

public class ChatActivity extends AppCompatActivity {

    public WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mWebView.loadUrl(AccidentConstants.CHAT_BOT_URL);
    }
}
