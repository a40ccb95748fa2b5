/*
 * Gson model of a product's review summary: its average rating and review count, both boxed and
 * null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ProductReviewSummaryDto {
    @SerializedName("averageRating")
    private Double averageRating;

    @SerializedName("reviewCount")
    private Integer reviewCount;

    public Double getAverageRating() {
        return averageRating;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }
}
