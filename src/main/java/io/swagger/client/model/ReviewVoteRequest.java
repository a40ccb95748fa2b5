/*
 * Request body for Gson voting on a review: set reviewId and helpful before serializing; an unset
 * one stays null and Gson omits it by default.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ReviewVoteRequest {
    @SerializedName("reviewId")
    private String reviewId;

    @SerializedName("helpful")
    private Boolean helpful;

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setHelpful(Boolean helpful) {
        this.helpful = helpful;
    }
}
