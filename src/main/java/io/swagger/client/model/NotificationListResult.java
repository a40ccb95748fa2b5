/*
 * Gson model of one notification entry with five JSON fields, each read back through a one-letter
 * getter, a() to e() in field order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class NotificationListResult {
    /**
     * Typed as Object, so Gson fills it with maps, lists or primitives as the JSON holds them, or
     * null when absent.
     */
    @SerializedName("metafields")
    private Object metafields;

    @SerializedName("link")
    private String link;

    @SerializedName("id")
    private String id;

    @SerializedName("message")
    private String message;

    @SerializedName("title")
    private String title;

    public Object a() {
        return metafields;
    }

    public String b() {
        return link;
    }

    public String c() {
        return id;
    }

    public String d() {
        return message;
    }

    public String e() {
        return title;
    }
}
