package app.shopify;

/**
 * Starts the start-up load again, from the cached data on.
 */
public final class RetryCallback implements Runnable {
    public final AppDataSync sync;

    public RetryCallback(AppDataSync sync) {
        this.sync = sync;
    }

    @Override
    public final void run() {
        sync.initializeCachedData();
    }
}
