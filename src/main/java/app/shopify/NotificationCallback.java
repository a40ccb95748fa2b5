/*
 * Callback for the report that a push notification was opened. A failure is sent to ErrorReporter
 * with the push text prefixed by text:, while success and progress do nothing.
 */
package app.shopify;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/**
 * The push-opened report: a failure is only reported with the push text.
 */
public final class NotificationCallback implements ApiCallback<Void> {
    public final AppDataSync sync;
    public final String pushText;
    public final String uuid;

    public NotificationCallback(AppDataSync sync, String pushText, String uuid) {
        this.sync = sync;
        this.pushText = pushText;
        this.uuid = uuid;
    }

    @Override
    public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Nothing is retried or passed on; the failure ends with this report.
        ErrorReporter.reportRequestError("text:" + pushText, e, "AppBackend", "/api/notification/opened", uuid);
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    /**
     * A success needs no action, since the response has no body.
     */
    @Override
    public void c(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
