/*
 * Follows the chat entry from the home screen to the chat view and on to the chat page, and checks
 * the chat view's home button. Each screen is started from the intent the previous one fired, so
 * the tests cover how the activities are linked.
 */
package com.dev.myinteligentcar.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.dev.myinteligentcar.AppTest;
import com.dev.myinteligentcar.R;
import com.dev.myinteligentcar.accidenthistory.AccidentConstants;
import com.example.myinteligentcar.HomeActivity;

import org.junit.Test;

public class ChatViewActivityTest extends AppTest
{
    @Test
    public void opensFromHomeAfterTheGrantAndLeadsToTheChat()
    {
        HomeActivity home = start(HomeActivity.class);
        // The code-99 grant is what rebinds the chat tile to the chat view, so it must come before
        // the click.
        home.onRequestPermissionsResult(99, new String[] {"all"}, new int[] {PackageManager.PERMISSION_GRANTED});
        home.findViewById(R.id.chatBot).performClick();
        ChatViewActivity view = start(ChatViewActivity.class, nextStarted(home));

        view.letsChatClick.performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(view).getComponent().getClassName());
        view.home.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(view).getComponent().getClassName());
        // Going home also finishes the chat view, so it does not remain behind the home screen.
        assertTrue(view.isFinishing());
    }

    @Test
    public void chatShowsTheChatBotPage()
    {
        ChatViewActivity view = start(ChatViewActivity.class);
        view.letsChatClick.performClick();
        ChatActivity chat = start(ChatActivity.class, nextStarted(view));
        assertEquals(AccidentConstants.CHAT_BOT_URL, shadowOf(chat.mWebView).getLastLoadedUrl());
    }
}
