/*
 * Receives one page from the paginated product-review API and hands the result to the parent
 * ResultCallback3. A non-null wrapper yields true together with the wrapper; a null body or an
 * exception yields false. The Shopify product id, page and sort key are used only to describe the
 * request in the error report.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.List;
import java.util.Map;

import io.swagger.client.model.ReviewSortOptionDto;

/**
 * Callback for a page of product reviews fetched via API
 *
 */
public class ProductReviewPageCallback implements ApiCallback<ProductReviewResponseWrapper> {

  /**
   * Appears only in the error report text.
   */
  public final String shopifyProductId;

  /** Page number */
  public final int page;

  /** Review sort key that has been applied */
  public final ReviewSortOptionDto sortKey;

  /**
   * Passed to the error reporter as its last argument.
   */
  public final String productId;

  /** Callback from parent */
  public final ResultCallback3 callback;

  public ProductReviewPageCallback(
      final String shopifyProductId,
      final int page,
      final ReviewSortOptionDto sortKey,
      final String productId,
      final ResultCallback3 callback) {
    this.shopifyProductId = shopifyProductId;
    this.page = page;
    this.sortKey = sortKey;
    this.productId = productId;
    this.callback = callback;
  }

  /** {@inheritDoc} */
  @Override
  public void a(
      final ApiException apiException,
      final int i,
      final Map<String, List<String>> map) {
    // The request description is one concatenated string; for id 42 on page 2 it reads
    // "shopifyProductId:42, page2,sortKey" followed by the sort key's text.
    ErrorReporter.reportRequestError(
        "shopifyProductId:" + shopifyProductId + ", page" + page + ",sortKey" + sortKey,
        apiException,
        "Shopney",
        "/api/integration/productReviewPaginated",
        productId);
    callback.onResult(false);
  }

  /** {@inheritDoc} */
  @Override
  public void b(final long l, final long l1, final boolean b) {
    // not implemented
  }

  /** {@inheritDoc} */
  @Override
  public void c(
      final ProductReviewResponseWrapper productReviews,
      final int i,
      final Map<String, List<String>> map) {
    // A successful call with a null body is treated as a failure.
    if (productReviews != null) callback.onResult(true, productReviews);
    else callback.onResult(false);
  }

  /** {@inheritDoc} */
  @Override
  public void d(final long l, final long l1, final boolean b) {
    // not implemented
  }
}
