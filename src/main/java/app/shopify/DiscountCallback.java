package app.shopify;

import storefront.AppState;

/** Answer of a discount code applied to the checkout. */
public class DiscountCallback extends StorefrontFieldCallback {
    public DiscountCallback(AppState.Operation operation, ResultCallback callback) {
        super(callback, operation);
    }
}
