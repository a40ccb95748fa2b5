package app.shopify;

import storefront.AppState;

/** The nodes read by their ids. */
public class NodesCallback extends StorefrontFieldCallback {
    public NodesCallback(ResultCallback callback, AppState.GraphBuilder query, int kind) {
        super(callback, query);
    }
}
