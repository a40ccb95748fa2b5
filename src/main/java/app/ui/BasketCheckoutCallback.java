package app.ui;

import java.util.HashMap;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

/**
 * The basket's lines checked against the shop before checkout: lines short of stock go to the
 * out-of-stock dialog, a failure to the basket's error, anything else on to checkout.
 */
public final class BasketCheckoutCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    /** The discount code and e-mail the basket had when checkout was asked for. */
    public final String couponCode;
    public final String email;

    public BasketCheckoutCallback(CommonBasketActivity activity, String couponCode, String email) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.email = email;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        CommonBasketActivity.CheckoutCallback owner = new CommonBasketActivity.CheckoutCallback(activity, false);
        if (!success) {
            activity.runOnUiThread(new BasketErrorRunnable(owner, false, false, results));
        } else if (results.length > 0 && results[0] instanceof HashMap) {
            owner.onResult(true, results);
        } else {
            owner.onResult(true);
        }
    }
}
