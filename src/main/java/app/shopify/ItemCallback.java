package app.shopify;

import com.belrito.BelritoApplication;

import storefront.AppState;

/** The checkout read again by id; what was read becomes the current checkout. */
public class ItemCallback extends StorefrontFieldCallback {
    public ItemCallback(AppState.GraphBuilder query, ResultCallback callback, int kind) {
        super((success, results) -> {
            if (success && results.length > 0 && results[0] instanceof AppState.Checkout) {
                BelritoApplication.instance.setCheckout((AppState.Checkout) results[0]);
            }
            callback.onResult(success, results);
        }, query);
    }
}
