/*
 * ResultCallback3 that posts each result to the main thread as a SignUpRunnable for the
 * ResultHandler; only the boolean is passed on, and the extra objects are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.ResultHandler;
import app.ui.SignUpRunnable;

public class ForwardingCallback implements ResultCallback3 {

    public final ResultHandler listener;

    public ForwardingCallback(ResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... objects) {
        Handler handler = new Handler(Looper.getMainLooper());
        ResultHandler listener = this.listener;
        handler.post(new SignUpRunnable(result, listener));
    }
}
