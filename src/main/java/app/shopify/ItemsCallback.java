package app.shopify;

import storefront.AppState;

/** Answer of the checkout created from the basket's lines. */
public class ItemsCallback extends StorefrontFieldCallback {
    public ItemsCallback(AppState.Operation operation, ResultCallback callback) {
        super(callback, operation);
    }
}
