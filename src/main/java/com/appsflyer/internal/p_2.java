package com.appsflyer.internal;

import app.shopify.ErrorReporter;
import app.shopify.ResultCallback;
import io.swagger.client.ApiException;

/**
 * App code left in this package: the backend's language list failed; it is reported and the
 * callback gets false, on the main thread.
 */
public final class p_2 implements Runnable {
    public final ApiException error;
    public final String uuid;
    public final ResultCallback callback;

    public p_2(ApiException error, String uuid, ResultCallback callback) {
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
