/*
 * Ignores the success flag and posts postSelectedProduct for the stored request id and list to the
 * main looper. RefreshCallback, by contrast, calls it only on success and on the calling thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks2.ActionCallback;

public final class MainThreadRefreshCallback implements ActionCallback {
    public final int requestId;

    public MainThreadRefreshCallback(int requestId, List list) {
        this.requestId = requestId;
        this.items = list;
    }

    public final List items;

    @Override
    public final void onResult(boolean success) {
        int requestId = this.requestId;
        List list = this.items;
        new Handler(Looper.getMainLooper()).post(() -> {
            AppDataSync.postSelectedProduct(requestId, list);
        });
    }
}
