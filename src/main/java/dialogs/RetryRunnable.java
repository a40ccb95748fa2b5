package dialogs;

import app.shopify.RetryCallback;

/**
 * An alert's "try again" button: the start-up load runs again.
 */
public final class RetryRunnable implements Runnable {
    public final RetryCallback retry;
    public final int kind;

    public RetryRunnable(RetryCallback retry, int kind) {
        this.retry = retry;
        this.kind = kind;
    }

    @Override
    public final void run() {
        retry.run();
    }
}
