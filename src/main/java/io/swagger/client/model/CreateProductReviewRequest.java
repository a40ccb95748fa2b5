/*
 * The request body for a new product review. Callers fill fields through setters, and Gson writes
 * each field under its @SerializedName key. Unset fields stay null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateProductReviewRequest {
    @SerializedName("shopifyProductId")
    private String shopifyProductId;

    /**
     * Boxed, so it is left null if setRating is never called. No range is checked here.
     */
    @SerializedName("rating")
    private Integer rating;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("authorName")
    private String authorName;

    @SerializedName("authorEmail")
    private String authorEmail;

    /** The review's photos, each as Base64 of its image file. */
    @SerializedName("images")
    private List<String> images;

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorEmail(String authorEmail) {
        this.authorEmail = authorEmail;
    }

    /**
     * Stores the caller's list reference. Later changes to that list still show up when the
     * request is serialised.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
