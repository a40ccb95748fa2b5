/*
 * Answers the backend's initial-data config request. A failure is reported first. It is then
 * retried through AppDataSync while sync.canRetry allows it for initialData; otherwise an error
 * notice is posted to the main thread. A success is posted to the main thread as a
 * CallbackRunnable of case 1, and upload and download progress are ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import app.listeners.CallbackRunnable;

/**
 * The app config's answer: handled on the main thread, or retried once, then reported.
 */
public final class LoadConfigCallback implements ApiCallback<InitialDataConfigDto> {
    public final AppDataSync sync;
    public final String uuid;

    public LoadConfigCallback(AppDataSync sync, String uuid) {
        this.sync = sync;
        this.uuid = uuid;
    }

    @Override
    public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        ErrorReporter.reportRequestError("", e, "AppBackend", "/api/config/initialData", uuid);
        // Every failure is reported, including those that are retried, and the status code is
        // passed on to the retry.
        if (sync.canRetry("initialData")) {
            AppDataSync.loadAppConfig(sync, statusCode);
        } else {
            new Handler(Looper.getMainLooper()).post(new ErrorNotifyRunnable(sync, e, statusCode));
        }
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void c(InitialDataConfigDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, result, 1));
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
