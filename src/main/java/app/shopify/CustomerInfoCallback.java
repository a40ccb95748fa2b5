/*
 * Swagger ApiCallback for a customer-info request that moves its outcome to the main thread.
 * Method a, which receives the ApiException, posts a DeleteAccountErrorTask with the request,
 * exception and tag. Method c posts an AccountDeletedRunnable with the listener, and the two
 * progress methods do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

public class CustomerInfoCallback implements ApiCallback {

    public final CustomerInfoRequestDto request;
    public final String tag;
    public final ResultCallback3 listener;

    public CustomerInfoCallback(CustomerInfoRequestDto request, String tag, ResultCallback3 listener) {
        this.request = request;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void a(ApiException exception, int statusCode, Map responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        CustomerInfoRequestDto request = this.request;
        String tag = this.tag;
        ResultCallback3 listener = this.listener;
        handler.post(new DeleteAccountErrorTask(request, exception, tag, listener));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void c(Object result, int statusCode, Map responseHeaders) {
        // The result value, status code and headers are ignored; only the listener is handed over.
        new Handler(Looper.getMainLooper()).post(new AccountDeletedRunnable(this.listener, 2));
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
