/*
 * Gson model of one showcase item: a short code, title, image URL and a type with its value, all
 * read-only strings.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ShowcaseItemDto {
    @SerializedName("shortCode")
    private String shortCode;

    @SerializedName("title")
    private String title;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Type and value are kept as plain strings; nothing here checks which types exist.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    public String getShortCode() {
        return shortCode;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
