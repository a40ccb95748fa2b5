/*
 * Answers a checkout fetch for a CartWebViewClient. It posts a ShowCartRunnable to the main looper
 * carrying only the success flag and drops the arguments.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

public class MainThreadCallback implements ResultCallback {

    public final CartWebViewClient owner;

    public MainThreadCallback(CartWebViewClient cartWebViewClient) {
        this.owner = cartWebViewClient;
    }

    @Override
    public void onResult(boolean success, @Nullable Object ... args) {
        new Handler(Looper.getMainLooper()).post(new ShowCartRunnable(this, success));
    }
}
