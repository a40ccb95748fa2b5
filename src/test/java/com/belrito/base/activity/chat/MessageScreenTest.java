/*
 * Checks where a login requested by the chat leads, where the chat screen's back button goes, and
 * that a sent message reaches the backend and appears in the conversation. leaveLogin runs the
 * login's redirect for a product id and returns the intent that redirect started. back opens a
 * chat screen from an intent, taps its back button and returns whatever that started.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme4.activity.Theme4MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.ui.LoginRedirectRunnable;

/** The chat screen a login asked for by the chat leads to, and its way back. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreenTest {

    /**
     * The login is built with product id "p1" so the test can check that the id is carried into
     * the chat intent.
     */
    private static Intent leaveLogin() {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, new Intent().putExtra("productId", "p1")).setup().get();
        new LoginRedirectRunnable(login, true).run();
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Returns null when the back button starts no activity.
     */
    private static Intent back(Intent chat) {
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, chat).setup().get();
        screen.findViewById(app.res.R.id.backButton).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void chatLoginOpensTheChatWhoseBackOpensTheHomeScreen() {
        Intent chat = leaveLogin();
        assertEquals(MessageScreenActivity.class.getName(), chat.getComponent().getClassName());
        // The redirect opens the chat as type "main" and passes the login's product id along.
        assertEquals("main", chat.getStringExtra("type"));
        assertEquals("p1", chat.getStringExtra("productId"));
        assertEquals(Theme4MainActivity.class.getName(), back(chat).getComponent().getClassName());
    }

    @Test
    public void aSentMessageReachesTheBackendAndTheConversationShowsIt() throws Exception {
        standin.StartUp.start();
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class,
                new Intent().putExtra("type", "account_delation").putExtra("subject", "Delete my account")).setup().get();
        screen.findViewById(app.res.R.id.sendButton).performClick();
        // Polls up to 600 steps, sleeping 25 ms and then idling the main looper, until the
        // conversation has a child view.
        for (int i = 0; i < 600 && screen.messageList.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The first message shown is the subject that was passed in the intent.
        assertEquals("Delete my account", ((android.widget.TextView) screen.messageList.getChildAt(0)).getText().toString());
    }

    @Test
    public void withTheHomeScreenOpenTheLoginGoesBackToIt() {
        // Creating the home screen first makes the login return to it, and back from a chat then
        // starts nothing.
        Robolectric.buildActivity(Theme4MainActivity.class).create();
        assertEquals(Theme4MainActivity.class.getName(), leaveLogin().getComponent().getClassName());
        assertNull(back(new Intent().putExtra("type", "main")));
    }
}
