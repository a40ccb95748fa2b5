package app.shopify;

import storefront.AppState;

/** Answer of the checkout's shipping address update. */
public class ShippingCallback extends StorefrontFieldCallback {
    public ShippingCallback(ResultCallback callback, AppState.Operation operation) {
        super(callback, operation);
    }
}
