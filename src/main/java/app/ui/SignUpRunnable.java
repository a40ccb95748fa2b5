package app.ui;

import app.callbacks2.ResultHandler;

/**
 * Tells the listener on the main thread whether the request succeeded.
 */
public final class SignUpRunnable implements Runnable {
    public final boolean success;
    public final ResultHandler listener;

    public SignUpRunnable(boolean success, ResultHandler listener) {
        this.success = success;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete(success);
    }
}
