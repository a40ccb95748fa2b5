package app.login;

import com.belrito.base.activity.CommonLoginActivity;

import app.shopify.ResultCallback;
import app.ui.CheckoutNavigationRunnable;

/**
 * The basket's checkout after a login from the checkout: on success the checkout opens and the
 * login closes (CheckoutNavigationRunnable); on failure the login stays.
 */
public final class AccessTokenCallback implements ResultCallback {
    public final CommonLoginActivity activity;

    public AccessTokenCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new CheckoutNavigationRunnable(activity, success));
    }
}
