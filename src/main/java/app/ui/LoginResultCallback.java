/*
 * Receives a login result and posts the matching UI work to the login activity through
 * runOnUiThread. On success, the result arguments are passed on to LoginResultRunnable with code
 * 0.
 */
package app.ui;

import com.belrito.base.activity.CommonLoginActivity;

import java.util.Objects;

import app.shopify.ResultCallback;

public final class LoginResultCallback implements ResultCallback {
    public final CommonLoginActivity activity;

    public LoginResultCallback(CommonLoginActivity commonLoginActivity) {
        this.activity = commonLoginActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonLoginActivity commonLoginActivity = this.activity;
        Objects.requireNonNull(commonLoginActivity);
        if (success) {
            commonLoginActivity.runOnUiThread(new LoginResultRunnable(commonLoginActivity, args, 0));
            return;
        }
        // On failure, two runnables with code 2 are posted. runOnUiThread runs them in posting
        // order, and runs each one at once if the caller is already on the UI thread.
        commonLoginActivity.runOnUiThread(new LoginScreenRunnable(commonLoginActivity, 2));
        commonLoginActivity.runOnUiThread(new LoginErrorRunnable(commonLoginActivity, 2));
    }
}
