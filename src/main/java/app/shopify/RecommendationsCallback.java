package app.shopify;

import android.os.Handler;
import android.os.Looper;

/**
 * Told when the recommended products are stored; the screen's callback hears it on the main thread
 * with the stored products.
 */
public final class RecommendationsCallback implements ResultCallback3 {
    public final ResultCallback3 callback;

    public RecommendationsCallback(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success, results));
    }
}
