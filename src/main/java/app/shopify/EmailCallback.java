package app.shopify;

import storefront.AppState;

/** Answer of the checkout e-mail update. */
public class EmailCallback extends StorefrontFieldCallback {
    public EmailCallback(AppState.Operation operation, ResultCallback callback) {
        super(callback, operation);
    }
}
