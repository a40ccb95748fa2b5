package standin;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** The answer of one call of the app's REST client, for a test to wait on (StartUp signs in with it). */
public final class BackendSignIn<T> extends CompletableFuture<T> implements ApiCallback<T> {
    public void a(ApiException e, int statusCode, Map<String, List<String>> headers) { completeExceptionally(e); }
    public void b(long bytesWritten, long contentLength, boolean done) { }
    public void c(T result, int statusCode, Map<String, List<String>> headers) { complete(result); }
    public void d(long bytesRead, long contentLength, boolean done) { }
}
