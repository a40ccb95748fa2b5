/*
 * Gson model of one review sort choice: a key and a display title.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ReviewSortOptionDto {
    @SerializedName("key")
    private String key;

    @SerializedName("title")
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the key rather than the title; null when the JSON had no key.
     */
    @Override
    public String toString() {
        return key;
    }
}
