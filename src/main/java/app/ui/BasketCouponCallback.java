package app.ui;

import app.shopify.ResultCallback;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * Passes the result, discount code, showAlert flag and data unchanged to the discount runnable on
 * the UI thread.
 */
public final class BasketCouponCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String discountCode;
    public final boolean showAlert;

    public BasketCouponCallback(CommonBasketActivity activity, String discountCode, boolean showAlert) {
        this.activity = activity;
        this.discountCode = discountCode;
        this.showAlert = showAlert;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        activity.runOnUiThread(new DiscountApplyRunnable(activity, success, discountCode, showAlert, objects));
    }
}
