package app.checkout;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;
import app.ui.ErrorDialogRunnable;

/**
 * The basket's answer to a checkout change (action 0: the customer linked to the checkout; 1: a gift
 * card removed): progress hidden, then the sums shown again or the error.
 */
public final class CheckoutChangeCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final int action;

    public CheckoutChangeCallback(CommonBasketActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new ErrorDialogRunnable(activity, success, results));
    }
}
