package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;
import app.ui.ErrorDialogRunnable;

/**
 * The answer of a checkout made again after the basket's checkout failed: its sums are shown, or
 * the first failure's message.
 */
public final class RecreateCheckoutCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final Object[] response;

    public RecreateCheckoutCallback(CommonBasketActivity activity, Object[] response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new ErrorDialogRunnable(activity, success, success ? results : response));
    }
}
