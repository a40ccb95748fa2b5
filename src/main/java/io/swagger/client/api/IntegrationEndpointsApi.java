package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ReviewSortOptionDto;
import io.swagger.client.model.ReviewVoteRequest;

public class IntegrationEndpointsApi {
    public ApiClient a;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** Enables the product customiser for a product (async). */
    public void d(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        a.executeAsync("POST", "/api/integration/mobileZakekeEnableById", null, body, null, callback);
    }

    /** Lists the review sort options (async). */
    public void f(ApiCallback<List<ReviewSortOptionDto>> callback) throws ApiException {
        a.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null, new TypeToken<List<ReviewSortOptionDto>>() {}.getType(), callback);
    }

    /** Gets the average rating and the review count of a product (async). */
    public void getReviewSummaryAsync(String shopifyProductId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        a.executeAsync("GET", "/api/integration/productReview/summary", Collections.singletonMap("shopifyProductId", shopifyProductId), null, ProductReviewSummaryDto.class, callback);
    }

    /** Creates a product review (async). */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        a.executeAsync("POST", "/api/integration/productReview", null, body, null, callback);
    }

    /** Gets one page (10 reviews) of a product's reviews in the given sort order (async). */
    public void getProductReviewsPaginatedAsync(String shopifyProductId, int page, String sortKey, ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        Map<String, String> query = new HashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        query.put("page", String.valueOf(page));
        query.put("sort", sortKey);
        a.executeAsync("GET", "/api/integration/productReviewPaginated", query, null, ProductReviewResponseWrapper.class, callback);
    }

    /** Votes a product review helpful or not helpful (async). */
    public void voteProductReviewAsync(ReviewVoteRequest body, ApiCallback<Void> callback) throws ApiException {
        a.executeAsync("POST", "/api/integration/productReview/vote", null, body, null, callback);
    }
}
