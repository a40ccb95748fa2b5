/*
 * Carries a product id, a variant id and a list position from the request to its completion. When
 * the ResultHandler fires, it posts CustomizeProductRunnable with these values and the success
 * flag to the activity's UI thread, whatever the flag's value.
 */
package app.ui;

import app.callbacks2.ResultHandler;
import com.belrito.base.activity.CustomizeProductDetailActivity;

public final class CustomizeProductCallback implements ResultHandler {
    public final CustomizeProductDetailActivity activity;
    public final long productId;
    public final long variantId;
    public final int position;

    public CustomizeProductCallback(CustomizeProductDetailActivity activity, long productId, long variantId, int position) {
        this.activity = activity;
        this.productId = productId;
        this.variantId = variantId;
        this.position = position;
    }

    @Override
    public final void onComplete(boolean success) {
        (activity)
                    .runOnUiThread(new CustomizeProductRunnable((activity), success, productId, variantId, position));
    }
}
