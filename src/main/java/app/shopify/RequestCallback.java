/*
 * A StorefrontFieldCallback whose field is the first root field read from the given operation's
 * text.
 */
package app.shopify;

import storefront.AppState;

/** Answer of any checkout mutation. */
public class RequestCallback extends StorefrontFieldCallback {
    public RequestCallback(AppState.Operation operation, ResultCallback callback, int kind) {
        super(callback, operation);
    }
}
