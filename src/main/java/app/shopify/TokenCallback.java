package app.shopify;

import storefront.AppState;

/** Answer of a checkout mutation that needs a checkout (kind 1: customer association, 0: shipping line). */
public class TokenCallback extends StorefrontFieldCallback {
    public TokenCallback(AppState.Operation operation, ResultCallback callback, int kind) {
        super(callback, operation);
    }
}
