package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void chatLoginOpensTheChatWhoseBackOpensTheHomeScreen() {
        Intent login = new Intent().putExtra("productId", "gid://shopify/Product/1001");
        CommonLoginActivity activity = Robolectric.buildActivity(CommonLoginActivity.class, login).setup().get();
        new LoginRedirectRunnable(activity, true).run();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("main", chat.getStringExtra("type"));
        assertEquals("gid://shopify/Product/1001", chat.getStringExtra("productId"));
        assertTrue(activity.isFinishing());

        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, chat).setup().get();
        screen.findViewById(app.res.R.id.backButton).performClick();
        assertEquals(Theme4MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withTheHomeScreenOpenTheLoginGoesBackToIt() {
        Robolectric.buildActivity(Theme4MainActivity.class).create();
        CommonLoginActivity activity = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        new LoginRedirectRunnable(activity, true).run();
        assertEquals(Theme4MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, new Intent().putExtra("type", "main")).setup().get();
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
