/*
 * Reports push-notification events and pages through the inbox, all via the shared ApiClient. Two
 * calls post with no body and pass their data either in the query or in the path. The third reads
 * a paginated DTO.
 */
package io.swagger.client.api;

import java.util.Collections;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

public class NotificationEndpointsApi {
    public ApiClient a;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** Records that a push notification was opened (async). */
    public void d(String pushText, ApiCallback<Void> callback) throws ApiException {
        // The push text travels as the text query parameter. The body and the return type are both
        // null.
        a.executeAsync("POST", "/api/notification/opened", Collections.singletonMap("text", pushText), null, null, callback);
    }

    /** Gets one page (10 notifications) of the inbox, newest first (async). */
    public void getNotificationsAsync(int page, ApiCallback<NotificationListPaginatedDto> callback) throws ApiException {
        // The query map holds only strings, so the page number is converted. For example, page 3
        // is sent as "3".
        a.executeAsync("GET", "/api/notification/list", Collections.singletonMap("page", String.valueOf(page)), null, NotificationListPaginatedDto.class, callback);
    }

    /** Marks a notification delivered (async). */
    public void notificationDeliveredAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        // The id is concatenated into the path itself. For example, id n1 gives
        // /api/notification/delivered/n1.
        a.executeAsync("POST", "/api/notification/delivered/" + notificationId, null, null, null, callback);
    }
}
