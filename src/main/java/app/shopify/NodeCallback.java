package app.shopify;

import storefront.AppState;

/** The node read by id. */
public class NodeCallback extends StorefrontFieldCallback {
    public NodeCallback(AppState.GraphBuilder query, ResultCallback callback) {
        super(callback, query);
    }
}
