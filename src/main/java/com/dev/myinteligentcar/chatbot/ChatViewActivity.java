/*
 * Landing screen for chat. After ButterKnife binds the toolbar, text views, layout and home icon,
 * two click handlers send the user onward: to ChatActivity with a custom transition, or back to
 * HomeActivity, closing this screen.
 */
package com.dev.myinteligentcar.chatbot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.myinteligentcar.R;
import com.example.myinteligentcar.HomeActivity;

/**
 * Chat landing screen: a greeting, "Let's chat" opens the chat bot, the home icon goes back home.
 */
public class ChatViewActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.letsChatClick)
    TextView letsChatClick;
    @BindView(R.id.textChatOther)
    TextView textChatOther;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.home)
    ImageView home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_view);
        // Must come before setSupportActionBar and the listeners, which all use the bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        letsChatClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatViewActivity.this, ChatActivity.class));
                // Must follow startActivity to replace the default transition for this launch; the
                // first resource is the enter animation and the second the exit animation.
                overridePendingTransition(R.animator.a1, R.animator.a2);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                // finish keeps this screen off the back stack, so pressing back from home doesn't
                // return here.
                finish();
            }
        });
    }
}
