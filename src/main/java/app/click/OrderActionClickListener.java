/*
 * Handles three kinds of taps, chosen by the action number given to the constructor. Action 0
 * reorders a past order. If the order has a total price, it first reports the reorder to the event
 * tracker, Klaviyo, the line-item tracker, Adjust and Branch, each behind its feature flag. In
 * every case it then resets the cart, refills it from the order's lines and loads those products
 * with a ReorderCallback while the adapter's loading view shows. Action 1 dismisses a dialog and
 * runs a task later; any other value opens a showcase.
 */
package app.click;

import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.callbacks2.ShowcaseSection;
import app.shopify.AppDataSync;

import storefront.AppState;

import app.model.CartItem;
import model.FeatureFlags;
import app.model.OrderInfo;
import app.model.Showcase;
import app.model.TrackingEvent;

import app.klaviyo.CustomerProfile;
import app.klaviyo.OrderEventProperties;
import app.order.ReorderCallback;
import graphsupport.GraphId;
import app.tracking.ItemTracker;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.branch.ContentSchema;
import klaviyo.KlaviyoClient;
import app.branch.CurrencyCode;
import branch.StandardEventType;
import branch.TrackedBranchEvent;

public final class OrderActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 expects an OrderShopifyAdapter and an AppState.Order, 1 an
     * AlertDialogHelper and a Runnable, and any other value a ShowcaseSection and a Showcase.
     */
    public final int action;
    /**
     * Held as Object and cast in onClick, so a pair that does not match the action throws
     * ClassCastException on tap.
     */
    public final Object first;
    public final Object second;

    public OrderActionClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OrderShopifyAdapter orderShopifyAdapter = (OrderShopifyAdapter) this.first;
                AppState.Order order = (AppState.Order) this.second;
                Objects.requireNonNull(orderShopifyAdapter);
                // All reporting below is skipped for an order with no total price or an empty
                // amount, but the cart rebuild after this block still runs.
                if (!(order.getTotalPrice() == null || TextUtils.isEmpty(order.getTotalPrice().getAmount()))) {
                    AnalyticsEvents.getInstance();
                    if (!(order.getTotalPrice() == null || order.getTotalPrice().getAmount() == null)) {
                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                        // parseFloat throws NumberFormatException for an amount that is not a
                        // number, so the amount must be numeric text such as 24.90.
                        Float total = Float.valueOf(Float.parseFloat(order.getTotalPrice().getAmount()));
                        if (total == null) {
                            total = Float.valueOf(0.0f);
                        }
                        // The tracker's event field is filled in place and sent, so action,
                        // category, value and label are overwritten on that object rather than on
                        // a new one.
                        TrackingEvent trackingEvent = analyticsTracker.event;
                        Objects.requireNonNull(trackingEvent);
                        trackingEvent.action = TrackingEvent.EventType.ORDER_REORDER.toString();
                        trackingEvent.category = TrackingEvent.EventCategory.ORDER.toString();
                        trackingEvent.value = total;
                        trackingEvent.label = "ANDROID";
                        analyticsTracker.send(trackingEvent);
                    }
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        // Sends a Reorder Clicked event whose properties come from the order and
                        // whose profile comes from a new CustomerProfile.
                        KlaviyoClient.post("https://a.klaviyo.com/client/events/?company_id=", KlaviyoClient.buildEvent("Reorder Clicked", KlaviyoClient.toJson(new OrderEventProperties(order)), KlaviyoClient.wrapProfile(KlaviyoClient.toJson(new CustomerProfile()))));
                    }
                    Objects.requireNonNull(AnalyticsTracker.getInstance());
                    if (FeatureFlags.isLineItemTrackingEnabled()) {
                        // Each line with a variant is tracked once, with its variant id, built
                        // name, quantity, rounded unit price, sale price and the order currency,
                        // under the origin reOrder and the current basket id.
                        for (AppState.OrderLine orderLine : order.getLineItems().getEdges()) {
                            AppState.OrderItem lineItem = orderLine.getNode();
                            if (lineItem.getVariant() != null) {
                                // The stored cart item is looked up by variant id in the default
                                // Realm; when none is found the line is still tracked, with the
                                // bare title as its name.
                                CartItem cartItem = ProfileStore.findCartItem(io.realm.Realm.getDefaultInstance(), lineItem.getVariant().getId().value);
                                String title = lineItem.getTitle();
                                StringBuilder variantName = new StringBuilder();
                                variantName.append(title);
                                if (cartItem != null) {
                                    // The variant name is the line title followed by a dash and
                                    // each stored order info value; for title Shirt with values M
                                    // and Blue it becomes Shirt-M-Blue.
                                    Iterator<OrderInfo> it = cartItem.getOrderInfos().iterator();
                                    while (it.hasNext()) {
                                        variantName.append("-");
                                        variantName.append(it.next().getValue());
                                    }
                                }
                                // Price is rounded to a whole number, so 19.60 is sent as 20; sale
                                // price is null when the variant has none or it parses to 0,
                                // otherwise its parsed value as a Double.
                                ItemTracker.getInstance().trackItem(lineItem.getVariant().getId().value, variantName.toString(), lineItem.getQuantity(), Math.round(AppNavigation.parsePrice(lineItem.getPrice().getAmount()).floatValue()), lineItem.getVariant().getSalePrice() == null || AppNavigation.parsePrice(lineItem.getVariant().getSalePrice().getAmount()) == 0.0f ? null : Double.valueOf(AppNavigation.parsePrice(lineItem.getVariant().getSalePrice().getAmount())), order.getCurrencyCode().toString(), "reOrder", BelritoApplication.instance.getBasketId(), null);
                            }
                        }
                    }
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(tracker);
                    // Adjust reporting needs both the flag and a loaded token map; the event token
                    // is the one stored under order_reordered.
                    if (FeatureFlags.isAdjustEnabled() && tracker.adjustTokens != null) {
                        // One AdjustEvent is made for the whole order, and each line adds callback
                        // and partner parameters to it under the same keys.
                        AdjustEvent adjustEvent = new AdjustEvent(tracker.adjustTokens.get("order_reordered"));
                        // As in the loop above, lines without a variant are skipped.
                        for (AppState.OrderLine orderLine : order.getLineItems().getEdges()) {
                            AppState.OrderItem lineItem = orderLine.getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            CartItem cartItem = ProfileStore.findCartItem(io.realm.Realm.getDefaultInstance(), lineItem.getVariant().getId().value);
                            String title = lineItem.getTitle();
                            StringBuilder variantName = new StringBuilder();
                            variantName.append(title);
                            if (cartItem != null) {
                                Iterator<OrderInfo> it = cartItem.getOrderInfos().iterator();
                                while (it.hasNext()) {
                                    variantName.append("-");
                                    variantName.append(it.next().getValue());
                                }
                            }
                            String productId = lineItem.getVariant().getId().value;
                            Float price = AppNavigation.parsePrice(lineItem.getPrice().getAmount());
                            // onSale is true only when a sale price exists and parses to something
                            // other than 0.
                            Boolean onSale = Boolean.valueOf(lineItem.getVariant().getSalePrice() == null || AppNavigation.parsePrice(lineItem.getVariant().getSalePrice().getAmount()) == 0.0f ? false : true);
                            adjustEvent.addCallbackParameter("productId", productId);
                            adjustEvent.addPartnerParameter("productId", productId);
                            String variantText = variantName.toString();
                            adjustEvent.addCallbackParameter("variantName", variantText);
                            adjustEvent.addPartnerParameter("variantName", variantText);
                            String quantityText = String.valueOf(lineItem.getQuantity());
                            adjustEvent.addCallbackParameter("quantity", quantityText);
                            adjustEvent.addPartnerParameter("quantity", quantityText);
                            // The rounded price is formatted as a double, so 19.60 becomes the
                            // text 20.0.
                            String priceText = String.valueOf((double) Math.round(price.floatValue()));
                            adjustEvent.addCallbackParameter("price", priceText);
                            adjustEvent.addPartnerParameter("price", priceText);
                            // For a line not on sale the conditional yields null, and
                            // String.valueOf turns it into the text null.
                            String salePriceText = String.valueOf(onSale.booleanValue() ? Double.valueOf(AppNavigation.parsePrice(lineItem.getVariant().getSalePrice().getAmount())) : null);
                            adjustEvent.addCallbackParameter("salePrice", salePriceText);
                            adjustEvent.addPartnerParameter("salePrice", salePriceText);
                            String currency = order.getCurrencyCode().toString();
                            adjustEvent.addCallbackParameter("currency", currency);
                            adjustEvent.addPartnerParameter("currency", currency);
                            adjustEvent.addCallbackParameter("origin", "reOrder");
                            adjustEvent.addPartnerParameter("origin", "reOrder");
                            String basketId = BelritoApplication.instance.getBasketId();
                            adjustEvent.addCallbackParameter("basketId", basketId);
                            adjustEvent.addPartnerParameter("basketId", basketId);
                            // Tracking happens inside the loop, once for each line with a variant,
                            // on the same AdjustEvent created above.
                            Adjust.trackEvent(adjustEvent);
                        }
                    }
                    Objects.requireNonNull(AnalyticsTracker.getInstance());
                    if (FeatureFlags.isBranchEnabled()) {
                        // One object is reused for every line, overwritten on each pass and
                        // wrapped in a new TrackedBranchEvent for that line. Lines without a
                        // variant are skipped.
                        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                        for (AppState.OrderLine orderLine : order.getLineItems().getEdges()) {
                            AppState.OrderItem lineItem = orderLine.getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            CartItem cartItem = ProfileStore.findCartItem(io.realm.Realm.getDefaultInstance(), lineItem.getVariant().getId().value);
                            String title = lineItem.getTitle();
                            StringBuilder variantName = new StringBuilder();
                            variantName.append(title);
                            if (cartItem != null) {
                                Iterator<OrderInfo> it = cartItem.getOrderInfos().iterator();
                                while (it.hasNext()) {
                                    variantName.append("-");
                                    variantName.append(it.next().getValue());
                                }
                            }
                            String productId = lineItem.getVariant().getId().value;
                            Float price = AppNavigation.parsePrice(lineItem.getPrice().getAmount());
                            if (lineItem.getVariant().getSalePrice() != null) {
                                AppNavigation.parsePrice(lineItem.getVariant().getSalePrice().getAmount());
                            }
                            // The product id is the variant id, and both index modes are set to
                            // PUBLIC.
                            branchUniversalObject.i = "order_reorder";
                            branchUniversalObject.a = productId;
                            BranchUniversalObject.CONTENT_INDEX_MODE visibility = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                            branchUniversalObject.localIndexMode = visibility;
                            branchUniversalObject.indexMode = visibility;
                            ContentMetadata contentMetadata = new ContentMetadata();
                            // Without a stored cart item, the product id is the line's own.
                            contentMetadata.C.put("productId", cartItem != null ? cartItem.getProductId() : lineItem.getVariant().getProduct().getId().value);
                            contentMetadata.C.put("origin", "reOrder");
                            contentMetadata.a = ContentSchema.COMMERCE_PRODUCT;
                            // Quantity is stored as a double and the name as the built variant
                            // name; price is rounded as in the other trackers, so 19.60 gives
                            // 20.0.
                            contentMetadata.h = lineItem.getQuantity().doubleValue();
                            contentMetadata.p = variantName.toString();
                            Double roundedPrice = Double.valueOf(Math.round(price.floatValue()));
                            // CurrencyCode.valueOf throws IllegalArgumentException if the order's
                            // currency text is not one of its constants; the same holds for the
                            // app currency below.
                            CurrencyCode currency = CurrencyCode.valueOf(order.getCurrencyCode().toString());
                            contentMetadata.i = roundedPrice;
                            contentMetadata.j = currency;
                            branchUniversalObject.l = contentMetadata;
                            // Each event has the initiate-purchase type and carries just this one
                            // content object.
                            TrackedBranchEvent event = new TrackedBranchEvent(StandardEventType.INITIATE_PURCHASE);
                            BranchUniversalObject[] branchUniversalObjectArr = {branchUniversalObject};
                            Collections.addAll(event.contentItems, branchUniversalObjectArr);
                            String basketId = BelritoApplication.instance.getBasketId();
                            // The current basket id is sent as the transaction id, and the event
                            // currency comes from the app's currency info rather than from the
                            // order.
                            event.addCustomData(io.branch.referral.Defines.Jsonkey.TransactionID.getKey(), basketId);
                            event.setLabel("order_created");
                            event.setCurrency(CurrencyCode.valueOf(BelritoApplication.instance.getCurrencyInfo().currencyCode));
                            event.log(BelritoApplication.instance.getApplicationContext());
                        }
                    }
                    if (order.getId() != null) {
                        String orderId = order.getId().value;
                        // drop any query part of the id
                        if (orderId != null && orderId.contains("?")) {
                            // For an id such as 123?key=abc, only 123 is reported.
                            orderId = orderId.split("\\?")[0];
                        }
                        // Order-level reporting to three channels happens only when the order has
                        // an id.
                        AnalyticsTracker.getInstance().trackOrderAction(orderId, "order_reorder");
                        AnalyticsTracker.getInstance().trackOrderActionAdjust(orderId, "order_reorder");
                        AnalyticsTracker.getInstance().trackOrderActionBranch(orderId, "order_reorder");
                    }
                }
                List<AppState.OrderLine> lines = order.getLineItems().getEdges();
                ArrayList<GraphId> arrayList = new ArrayList<>();
                // The cart is cleared before refilling, so a reorder replaces the whole cart
                // rather than adding to it; quantities are keyed by the converted variant id.
                BelritoApplication.instance.resetCart();
                for (AppState.OrderLine orderLine : lines) {
                    if (orderLine.getNode().getVariant() != null) {
                        // Product ids, not variant ids, go into the list to load; lines without a
                        // variant are neither loaded nor added to the cart.
                        arrayList.add(new GraphId(AppNavigation.toIdValue(orderLine.getNode().getVariant().getProduct().getId())));
                        String productId = orderLine.getNode().getVariant().getId().value;
                        BelritoApplication.instance.setCartQuantity(AppNavigation.toKey(productId), orderLine.getNode().getQuantity());
                    }
                }
                // The loading view is made visible before the load starts, and the ReorderCallback
                // is given the adapter to work with.
                orderShopifyAdapter.loadingView.setVisibility(0);
                AppDataSync.loadProductsByIds(new ReorderCallback(orderShopifyAdapter), arrayList);
                return;
            case 1:
                AlertDialogHelper alertDialogHelper = (AlertDialogHelper) this.first;
                Runnable runnable = (Runnable) this.second;
                // The runnable runs 500 ms after the dismiss, on the activity's handler, so
                // context must be a BelritoBaseActivity.
                alertDialogHelper.dialogBuilder.dialog.dismiss();
                ((BelritoBaseActivity) alertDialogHelper.context).getHandler().postDelayed(runnable, 500);
                return;
            default:
                // This branch covers every action other than 0 and 1.
                ShowcaseSection showcaseSection = (ShowcaseSection) this.first;
                Showcase showcase = (Showcase) this.second;
                Objects.requireNonNull(showcaseSection);
                // Opens the showcase by its id, name and type, passing the Showcase object as
                // well.
                showcaseSection.openShowcase(showcase.getId(), showcase.getName(), showcase.getType(), showcase);
                return;
        }
    }
}
