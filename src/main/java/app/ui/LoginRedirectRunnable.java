/*
 * Leaves the login screen after a login attempt ends. On every path it hides the progress layout
 * and finishes the login activity.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

import java.util.Objects;

import app.callbacks2.AppNavigation;

public final class LoginRedirectRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean success;

    public LoginRedirectRunnable(CommonLoginActivity commonLoginActivity, boolean success) {
        this.activity = commonLoginActivity;
        this.success = success;
    }

    @Override
    public final void run() {
        CommonLoginActivity commonLoginActivity = this.activity;
        boolean success = this.success;
        Objects.requireNonNull(commonLoginActivity);
        // On success with activities still on the app's stack, the main screen is opened through
        // app navigation. With an empty stack, the message screen is started with type main and
        // also carries the product id when it is non-empty.
        if (success) {
            if (BelritoApplication.instance.getActivityStack().size() > 0) {
                commonLoginActivity.progressLayout.setVisibility(8);
                AppNavigation.openMainScreen(commonLoginActivity);
                commonLoginActivity.finish();
                return;
            }
            commonLoginActivity.progressLayout.setVisibility(8);
            Intent intent = new Intent(commonLoginActivity, MessageScreenActivity.class);
            intent.putExtra("type", "main");
            if (!TextUtils.isEmpty(commonLoginActivity.productId)) {
                intent.putExtra("productId", commonLoginActivity.productId);
            }
            commonLoginActivity.startActivity(intent);
            commonLoginActivity.finish();
            return;
        }
        // On failure, the message screen is started with type main but never carries the product
        // id.
        commonLoginActivity.progressLayout.setVisibility(8);
        Intent intent2 = new Intent(commonLoginActivity, MessageScreenActivity.class);
        intent2.putExtra("type", "main");
        commonLoginActivity.startActivity(intent2);
        commonLoginActivity.finish();
    }
}
