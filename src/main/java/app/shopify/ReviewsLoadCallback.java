/*
 * Turns the review sort options request's outcome, delivered through the client's four callback
 * methods, into one ResultCallback call. A failure is reported with the request's uuid and passed
 * on as false, and a success passes the list. The two progress methods do nothing.
 */
package app.shopify;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ReviewSortOptionDto;

/**
 * The review sort options' answer: the list, or the error with its status, to the callback.
 */
public final class ReviewsLoadCallback implements ApiCallback<List<ReviewSortOptionDto>> {
    public final String uuid;
    public final ResultCallback callback;

    public ReviewsLoadCallback(String uuid, ResultCallback callback) {
        this.uuid = uuid;
        this.callback = callback;
    }

    @Override
    public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        ErrorReporter.reportRequestError("", e, "AppBackend", "/api/integration/productReview/sortOptions", uuid);
        // On failure results[0] is the exception and results[1] is the status code boxed as an
        // Integer. Receivers must read them by that position.
        callback.onResult(false, e, statusCode);
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void c(List<ReviewSortOptionDto> result, int statusCode, Map<String, List<String>> responseHeaders) {
        // On success the list is the only result; a null list is passed on as is.
        callback.onResult(true, result);
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
