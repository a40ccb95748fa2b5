/*
 * Moves a ResultCallback3 result onto the basket activity's UI thread. It posts CheckoutRunnable3
 * with the success flag, the reload flag given at construction and the results array as received.
 */
package app.ui;

import app.shopify.ResultCallback3;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultCallback implements ResultCallback3 {
    public final CommonBasketActivity activity;
    public final boolean reload;

    public BasketResultCallback(CommonBasketActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        (activity).runOnUiThread(new CheckoutRunnable3((activity), success, reload, results));
    }
}
