/*
 * ResultCallback3 that may be called from any thread and hands each result to the main thread as a
 * CountdownRunnable with the same counter, target and listener. The result flag becomes that
 * runnable's notifyOnZero, and the extra objects are ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.ResultHandler;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingCallback implements ResultCallback3 {

    public final AtomicInteger remaining;
    public final int target;
    public final ResultHandler listener;

    public CountingCallback(AtomicInteger remaining, int target, ResultHandler listener) {
        this.remaining = remaining;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... objects) {
        // A Handler on the main looper runs the counting step on the UI thread, so the listener is
        // called there.
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger remaining = this.remaining;
        int target = this.target;
        ResultHandler listener = this.listener;
        handler.post(new CountdownRunnable(remaining, result, target, listener));
    }
}
