package app.shopify;

import app.callbacks2.ActionCallback;

/** Tells the caller of a collection load whether the collections were stored. */
public class CollectionLoadCallback implements ActionCallback {
    public final ActionCallback callback;

    public CollectionLoadCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        callback.onResult(success);
    }
}
