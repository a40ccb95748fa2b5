/*
 * Runs after a login attempt on the login screen. It always hides the progress layout. When
 * navigate is true, it opens a checkout screen and finishes the login activity. When navigate is
 * false, the login screen stays open.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;

import app.callbacks2.AppNavigation;

public final class CheckoutNavigationRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean navigate;

    @Override
    public final void run() {
        CommonLoginActivity activity = this.activity;
        boolean navigate = this.navigate;
        activity.progressLayout.setVisibility(View.GONE);
        if (navigate) {
            // Web checkout is forced when the app allows only web checkout; otherwise the
            // activity's useWebCheckout flag chooses between web checkout and the address chooser.
            if (AppNavigation.isWebCheckoutOnly()) {
                activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
            } else {
                activity.startActivity(activity.useWebCheckout ? new Intent(activity, CommonWebCheckoutActivity.class) : new Intent(activity, CommonChooseAdressActivity.class));
            }
            // Finishing after startActivity removes the login screen from the back stack, so back
            // from checkout does not return to it.
            activity.finish();
        }
    }

    public CheckoutNavigationRunnable(CommonLoginActivity activity, boolean navigate) {
        this.activity = activity;
        this.navigate = navigate;
    }
}
