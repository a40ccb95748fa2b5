/*
 * Posts LoadLocalesTask for its listener to the main looper whatever the outcome, so startup
 * reaches locale loading after success or failure alike.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class MainThreadRunCallback implements ResultCallback {
    public final AppDataSync.Listener listener;

    public MainThreadRunCallback(AppDataSync.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        AppDataSync.Listener listener = this.listener;
        // requireNonNull fails on a null listener in the calling thread, not later inside the
        // posted task.
        Objects.requireNonNull(listener);
        new Handler(Looper.getMainLooper()).post(new LoadLocalesTask(listener));
    }
}
