package app.shopify;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the review sort result to ReviewSortRunnable on the main thread.
 */
public final class ReviewCallback implements ResultCallback {
    public final AppDataSync sync;

    public ReviewCallback(AppDataSync sync) {
        this.sync = sync;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(new ReviewSortRunnable(sync, success, results));
    }
}
