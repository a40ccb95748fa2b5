package app.shopify;

import storefront.AppState;

/** Answer of the customer association (kind 1: the stored customer, 0: a given token). */
public class OperationCallback extends StorefrontFieldCallback {
    public OperationCallback(ResultCallback callback, AppState.Operation operation, int kind) {
        super(callback, operation);
    }
}
