package app.chat;

import com.belrito.base.activity.CommonLoginActivity;

import app.callbacks2.ActionCallback;
import app.ui.LoginRedirectRunnable;

/**
 * The customer sync after a login asked for by the chat: the login screen is left on the UI
 * thread (LoginRedirectRunnable).
 */
public final class ChatLoginCallback implements ActionCallback {
    public final CommonLoginActivity activity;

    public ChatLoginCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.runOnUiThread(new LoginRedirectRunnable(activity, success));
    }
}
