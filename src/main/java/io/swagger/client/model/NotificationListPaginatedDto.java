/*
 * Gson model of a paged notification response, of which only the "content" list of results is
 * read.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NotificationListPaginatedDto {
    @SerializedName("content")
    private List<NotificationListResult> content;

    public List<NotificationListResult> getContent() {
        return content;
    }
}
