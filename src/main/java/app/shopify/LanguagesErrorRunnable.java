package app.shopify;

import io.swagger.client.ApiException;

/**
 * The backend's language list failed; it is reported and the callback gets false, on the main
 * thread.
 */
public final class LanguagesErrorRunnable implements Runnable {
    public final ApiException error;
    public final String uuid;
    public final ResultCallback callback;

    public LanguagesErrorRunnable(ApiException error, String uuid, ResultCallback callback) {
        this.error = error;
        this.uuid = uuid;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ErrorReporter.reportRequestError("", error, "AppBackend", "/api/config/languages", uuid);
        callback.onResult(false);
    }
}
