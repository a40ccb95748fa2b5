/*
 * Gson model of one product review: rating, title, body, author, creation time as received, image
 * URLs and the helpful and not-helpful vote tallies. Only the two tallies have setters, so they
 * are the only fields that can change after deserialization.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductReviewDto {
    @SerializedName("id")
    private String id;

    @SerializedName("shopifyProductId")
    private String shopifyProductId;

    /**
     * Boxed, so null when the JSON has no rating.
     */
    @SerializedName("rating")
    private Integer rating;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("authorName")
    private String authorName;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("helpfulCount")
    private Integer helpfulCount;

    @SerializedName("notHelpfulCount")
    private Integer notHelpfulCount;

    /**
     * Null, not empty, when the JSON has no images key.
     */
    @SerializedName("images")
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getHelpfulCount() {
        return helpfulCount;
    }

    public Integer getNotHelpfulCount() {
        return notHelpfulCount;
    }

    /**
     * Replaces the tally on this instance only; nothing here sends it anywhere.
     */
    public void setHelpfulCount(Integer helpfulCount) {
        this.helpfulCount = helpfulCount;
    }

    public void setNotHelpfulCount(Integer notHelpfulCount) {
        this.notHelpfulCount = notHelpfulCount;
    }

    public List<String> getImages() {
        return images;
    }
}
