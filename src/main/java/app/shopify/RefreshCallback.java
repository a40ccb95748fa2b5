/*
 * Calls postSelectedProduct for the stored request id and items only when the result succeeded, on
 * the thread that delivers the result. A failure is dropped.
 */
package app.shopify;

import java.util.List;

import app.callbacks2.ActionCallback;

public final class RefreshCallback implements ActionCallback {
    public final int requestId;
    public final List items;

    public RefreshCallback(int requestId, List items) {
        this.requestId = requestId;
        this.items = items;
    }

    @Override
    public final void onResult(boolean success) {
        int requestId = this.requestId;
        List items = this.items;
        if (success) {
            AppDataSync.postSelectedProduct(requestId, items);
        }
    }
}
