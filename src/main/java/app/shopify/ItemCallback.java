package app.shopify;

import storefront.AppState;

/** The checkout read again by id. */
public class ItemCallback extends StorefrontFieldCallback {
    public ItemCallback(AppState.GraphBuilder query, ResultCallback callback, int kind) {
        super(callback, query);
    }
}
