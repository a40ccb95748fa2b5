package app.ui;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import app.callbacks2.AlertDialogHelper;

/**
 * Type 2: a failed login gives the login screen back (progress hidden, button enabled). Type 4:
 * after its alert is dismissed, the alert's screen closes.
 */
public final class LoginScreenRunnable implements Runnable {
    public final Object target;
    public final int type;

    public LoginScreenRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 4) {
            ((Activity) ((AlertDialogHelper) target).context).finish();
            return;
        }
        CommonLoginActivity activity = (CommonLoginActivity) target;
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
    }
}
