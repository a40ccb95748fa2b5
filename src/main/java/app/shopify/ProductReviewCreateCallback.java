/*
 * Receives the outcome of the create-product-review API call. Method a reports the request with
 * its id and calls back false. Method c sends a review_create signal for the product to each
 * enabled tracking service and then calls back true. Methods b and d do nothing.
 */
package app.shopify;

import app.ui.TextAppendUtils;

import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;

import eventclient.EventClient;

import branch.StandardEventType;
import branch.TrackedBranchEvent;

import model.FeatureFlags;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Callback for creating a review request.
 *
 */
public class ProductReviewCreateCallback implements ApiCallback<Void> {

  /** Create review api call request */
  public final CreateProductReviewRequest request;

  /**
   * Passed to the error reporter as its last argument when the call fails.
   */
  public final String requestId;

  /** Result callback */
  public final ResultCallback3 callback;

  /**
   * The product id placed in every tracking event on success.
   */
  public final String productId;

  public ProductReviewCreateCallback(
      final CreateProductReviewRequest request,
      final String requestId,
      final ResultCallback3 callback,
      String productId) {
    this.request = request;
    this.requestId = requestId;
    this.callback = callback;
    this.productId = productId;
  }

  /** {@inheritDoc} */
  @Override
  public void a(
      final ApiException apiException, final int i, final Map<String, List<String>> map) {
    // The request object itself is reported, together with the endpoint path.
    ErrorReporter.reportRequestError(
        request, apiException, "Shopney", "/api/integration/productReview", requestId);
    callback.onResult(false);
  }

  /** {@inheritDoc} */
  @Override
  public void c(final Void aVoid, final int i, final Map<String, List<String>> map) {
    final String productId = this.productId;
    Objects.requireNonNull(AnalyticsEvents.getInstance());
    Objects.requireNonNull(AnalyticsTracker.getInstance());
    if (FeatureFlags.isEventTriggerEnabled()) {
      // The event payload is a two-entry map: entity=product and id=the product id.
      HashMap eventData = app.ui.TwoEntryMap.of("entity", "product", "id", productId);
      EventClient.getInstance().track("review_create", eventData);
    }
    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
    Objects.requireNonNull(tracker);
    // Adjust needs both its flag and a loaded token map. The event carries id, action and entity,
    // each as both a callback and a partner parameter.
    if (FeatureFlags.isAdjustEnabled() && tracker.adjustTokens != null) {
      AdjustEvent event = new AdjustEvent(tracker.adjustTokens.get("order_viewed"));
      event.addCallbackParameter("id", productId);
      event.addPartnerParameter("id", productId);
      event.addCallbackParameter("action", "review_create");
      event.addPartnerParameter("action", "review_create");
      event.addCallbackParameter("entity", "product");
      event.addPartnerParameter("entity", "product");
      Adjust.trackEvent(event);
    }
    if (TextAppendUtils.isFeatureEnabled()) {
      // For Branch, builds a public content object keyed by the product id and logs a RATE event
      // that carries it as its only content item.
      BranchUniversalObject object = new BranchUniversalObject();
      object.a = productId;
      object.localIndexMode = object.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
      ContentMetadata metadata = new ContentMetadata();
      metadata.C.put("productId", productId);
      object.l = metadata;
      TrackedBranchEvent storeEvent = new TrackedBranchEvent(StandardEventType.RATE);
      BranchUniversalObject[] objects = {object};
      Collections.addAll(storeEvent.contentItems, objects);
      storeEvent.log(BelritoApplication.instance.getApplicationContext());
    }
    // True is reported only after every enabled tracker has been called; a tracker that throws
    // stops the callback from being reached.
    callback.onResult(true);
  }

  /** {@inheritDoc} */
  @Override
  public void b(final long l, final long l1, final boolean b) {
    // not implemented
  }

  /** {@inheritDoc} */
  @Override
  public void d(final long l, final long l1, final boolean b) {
    // not implemented
  }
}
