package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Collections;
import java.util.Map;

/**
 * Receives a notification page from the Swagger client. The progress callbacks take no action; a
 * failure tells the listener, with the same page to ask for again and no notifications.
 */
public class NotificationApiCallback implements ApiCallback<NotificationListPaginatedDto> {
    public final int page;
    public final ResultCallback listener;

    public NotificationApiCallback(ResultCallback listener, int page) {
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void a(ApiException e, int i, Map map) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(false, page, Collections.emptyList(), true));
    }

    @Override
    public void b(long current, long total, boolean done) {

    }

    @Override
    public void d(long current, long total, boolean done) {

    }

    @Override
    public void c(NotificationListPaginatedDto result, int i, Map map) {
        // Conversion and the listener call both run on the main thread, not the thread that
        // delivers the response.
        new Handler(Looper.getMainLooper()).post(new NotificationListTask(result, listener, page));
    }
}
