package app.fbsdk;

import java.util.List;

import app.shopify.ResultCallback;

/**
 * The backend's language list (kind 1), handed to the callback on the main thread.
 */
public final class LanguagesReadyRunnable implements Runnable {
    public final ResultCallback callback;
    public final List list;
    public final int kind;

    public LanguagesReadyRunnable(ResultCallback callback, List list, int kind) {
        this.callback = callback;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onResult(true, list);
    }
}
