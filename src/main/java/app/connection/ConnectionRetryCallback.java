package app.connection;

import app.shopify.AppDataSync;

/**
 * The no-connection alert's retry: the start-up load begins again.
 */
public final class ConnectionRetryCallback implements Runnable {
    public final AppDataSync sync;
    public final int kind;

    public ConnectionRetryCallback(AppDataSync sync, int kind) {
        this.sync = sync;
        this.kind = kind;
    }

    @Override
    public final void run() {
        sync.initializeCachedData();
    }
}
