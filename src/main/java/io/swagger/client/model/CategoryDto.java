/*
 * A category id and title read from JSON. There are no setters, so only deserialization fills
 * them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class CategoryDto {
    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("title")
    private String title;

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
