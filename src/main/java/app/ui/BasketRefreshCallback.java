/*
 * Receives a basket result and ignores both the success flag and the data. It posts
 * BasketLoadRunnable2, with the reload flag fixed at construction, to the activity's UI thread.
 */
package app.ui;

import app.shopify.ResultCallback;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketRefreshCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final boolean reload;

    public BasketRefreshCallback(CommonBasketActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        (activity).runOnUiThread(new BasketLoadRunnable2(activity, reload));
    }
}
