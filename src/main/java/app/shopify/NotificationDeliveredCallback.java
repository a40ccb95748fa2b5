/*
 * Callback for the notification delivered call in which only failures have an effect. A failure is
 * reported to ErrorReporter with the notification id as its tag. Success and the two methods
 * taking longs and a flag do nothing, so no caller is answered either way.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.List;
import java.util.Map;

public class NotificationDeliveredCallback implements ApiCallback<Void> {
    public final NotificationEndpointsApi api;
    /**
     * Passed to ErrorReporter as the tag, to tell which notification's call failed.
     */
    public final String notificationId;

    public NotificationDeliveredCallback(NotificationEndpointsApi notificationEndpointsApi, String notificationId) {
        this.api = notificationEndpointsApi;
        this.notificationId = notificationId;
    }

    @Override // io.swagger.client.ApiCallback
    public void a(ApiException e, int i, Map<String, List<String>> map) {
        ErrorReporter.reportRequestError(this.api, e, "Shopney", "/api/notification/delivered/", this.notificationId);
    }

    @Override // io.swagger.client.ApiCallback
    public void c(Void voidR, int i, Map<String, List<String>> map) {
    }

    @Override // io.swagger.client.ApiCallback
    public void b(long j, long j2, boolean z) {
    }

    @Override // io.swagger.client.ApiCallback
    public void d(long j, long j2, boolean z) {
    }
}
