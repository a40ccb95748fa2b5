package app.ui;

import app.shopify.ResultCallback;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * Passes the result, tag, flag and data unchanged to the discount runnable on the UI thread.
 */
public final class BasketCouponCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String tag;
    public final boolean flag;

    public BasketCouponCallback(CommonBasketActivity activity, String tag, boolean flag) {
        this.activity = activity;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean b, Object[] objects) {
        (activity).runOnUiThread(new DiscountApplyRunnable((activity), b, tag, flag, objects));
    }
}
