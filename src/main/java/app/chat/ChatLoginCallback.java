package app.chat;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.CommonLoginActivity;

import app.shopify.ResultCallback3;
import app.ui.LoginRedirectRunnable;

/**
 * The session refreshed after a login asked for by the chat: the login screen is left on the main
 * thread, to the home screen or the chat.
 */
public final class ChatLoginCallback implements ResultCallback3 {
    public final CommonLoginActivity activity;

    public ChatLoginCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(new LoginRedirectRunnable(activity, success));
    }
}
