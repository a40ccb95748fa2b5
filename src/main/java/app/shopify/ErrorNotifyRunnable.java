package app.shopify;

import io.swagger.client.ApiException;

/**
 * Reports a start-up error to the launch screen, on the main thread.
 */
public final class ErrorNotifyRunnable implements Runnable {
    public final AppDataSync sync;
    public final ApiException error;
    public final int code;

    public ErrorNotifyRunnable(AppDataSync sync, ApiException error, int code) {
        this.sync = sync;
        this.error = error;
        this.code = code;
    }

    @Override
    public final void run() {
        AppDataSync.notifyError(sync, error, code);
    }
}
