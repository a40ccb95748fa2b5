/*
 * Shows the login screen's error alert through AccountForms with an empty message.
 */
package app.ui;

import com.belrito.base.activity.AccountForms;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * Type 2: a failed login shows the error alert.
 */
public final class LoginErrorRunnable implements Runnable {
    public final Object target;
    public final int type;

    public LoginErrorRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // The target must be a CommonLoginActivity or the cast throws; type is stored but not
        // read.
        AccountForms.showError((CommonLoginActivity) target, "");
    }
}
