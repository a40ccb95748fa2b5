package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Callback of an asynchronous API call. It is called on the HTTP client's background thread.
 *
 * @param <T> the type of the response body
 */
public interface ApiCallback<T> {
    /** The request failed: no response, a non-2xx status, or a body that does not parse. */
    void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** Upload progress. */
    void b(long bytesWritten, long contentLength, boolean done);

    /** The request succeeded. */
    void c(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** Download progress. */
    void d(long bytesRead, long contentLength, boolean done);
}
