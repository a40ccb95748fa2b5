/*
 * Gson model of a page of reviews: a() returns the total count and b() the list of reviews, either
 * one null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProductReviewResponseWrapper {
    @SerializedName("totalCount")
    private Integer totalCount;

    @SerializedName("reviews")
    private List<ProductReviewDto> reviews;

    public Integer a() {
        return totalCount;
    }

    public List<ProductReviewDto> b() {
        return reviews;
    }
}
