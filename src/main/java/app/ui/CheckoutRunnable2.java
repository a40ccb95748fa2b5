/*
 * Handles the result of a pre-checkout stock check, run with the basket activity's checkout
 * callback. When the call succeeded and returned at least one element, it shows an out-of-stock
 * dialog whose button runs an out-of-stock action. Otherwise it disables both checkout buttons and
 * reports the checkout start to the general tracker. Behind feature flags it also reports to
 * Klaviyo, AppsFlyer, Firebase and Adjust. It then loads the customer first when an access token
 * is stored, or starts checkout directly.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.klaviyo.FirebaseItem;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import klaviyo.KlaviyoEvents;
import app.actions.OutOfStockRunnable;
import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.klaviyo.CheckoutCreatedEvent;
import klaviyo.KlaviyoClient;
import app.listeners.DialogButtonListener;
import app.model.CartItem;
import model.FeatureFlags;
import app.model.OrderInfo;
import model.Product;
import app.model.TrackingEvent;
import model.UserProfile;
import app.res.DrawableRes;
import app.res.StringRes;
import app.shopify.CheckoutApi;
import io.realm.Realm;

public final class CheckoutRunnable2 implements Runnable {
    /**
     * Gives access to the basket activity whose progress layout, checkout buttons and subtotal are
     * used throughout.
     */
    public final CommonBasketActivity.CheckoutCallback owner;
    public final boolean success;
    public final Object[] errors;
    /**
     * True for web checkout. It picks the analytics source label and is passed unchanged to
     * whichever checkout path follows.
     */
    public final boolean webCheckout;

    public CheckoutRunnable2(CommonBasketActivity.CheckoutCallback owner, boolean success, Object[] errors, boolean webCheckout) {
        this.owner = owner;
        this.success = success;
        this.errors = errors;
        this.webCheckout = webCheckout;
    }

    @Override
    public final void run() {
        // Progress is hidden first in every case. The signed-in path shows it again while the
        // customer loads.
        owner.activity.progressLayout.setVisibility(View.GONE);
        // Only the AppsFlyer branch adds to this, using basket quantities per variant.
        int totalQuantity = 0;
        // A successful call with a non-empty result is treated as an out-of-stock report, where
        // the first element is a map keyed by product id with integer values. A failed call or an
        // empty result goes on to checkout.
        if (success && errors != null && errors.length > 0) {
            String result = "";
            for (String productId : ((HashMap<String, Integer>) errors[0]).keySet()) {
                CartItem item = ProfileStore.findCartItem(Realm.getDefaultInstance(), productId);
                String string = item != null ? item.getProductName() : "";
                if (item != null) {
                    for (OrderInfo info : item.getOrderInfos()) {
                        string = StringBuilders.startWith(string, "").append(info.getValue()).toString();
                    }
                }
                result += string + " : ";
                result += BelritoApplication.instance.getBasketQuantities().get(productId) + " -> ";
                result += ((HashMap<String, Integer>) errors[0]).get(productId) + "\n";
            }

            CommonBasketActivity activity = owner.activity;
            AlertDialogHelper alertDialog = new AlertDialogHelper(activity);
            // Gets action code 1 and the same errors array, so the dialog button can act on the
            // reported items.
            OutOfStockRunnable outOfStockAction = new OutOfStockRunnable(owner, errors, 1);
            // The dialog is built with the out-of-stock title, content and a stock-alert icon.
            // Styling and the button text are applied after show().
            alertDialog.dialogBuilder = new BelritoAlertDialogBuilder(activity,
                    BelritoApplication.instance.getResources().getString(StringRes.basket_out_of_stock_title).toUpperCase(),
                    BelritoApplication.instance.getResources().getString(StringRes.basket_out_of_stock_content), null, null,
                    DrawableRes.stockalert, -1);
            alertDialog.dialogBuilder.show();
            AlertDialogHelper.applyDialogStyle(alertDialog.dialogBuilder, alertDialog.context);
            alertDialog.dialogBuilder.getButton().setAllCaps(true);
            alertDialog.dialogBuilder.getButton().setText(BelritoApplication.instance.getResources().getString(StringRes.basket_out_of_stock_button));
            AlertDialogHelper.applyButtonStyle(alertDialog.context, alertDialog.dialogBuilder.getButton());
            alertDialog.dialogBuilder.getButton().setVisibility(View.VISIBLE);
            // The listener receives both the helper and the out-of-stock action, so tapping the
            // button runs that action.
            alertDialog.dialogBuilder.getButton().setOnClickListener(new DialogButtonListener(alertDialog, outOfStockAction, 1));
        } else {
            // Both checkout buttons are disabled so another tap cannot start a second checkout
            // while this one proceeds.
            owner.activity.checkoutButton.setEnabled(false);
            owner.activity.webCheckoutButton.setEnabled(false);

            AnalyticsEvents.getInstance();
            // Source label sent to the trackers: "Web_Checkout" or "Native".
            String source = webCheckout ? "Web_Checkout" : "Native";
            // The subtotal is narrowed to float for the tracked event value, e.g. a subtotal of
            // 59.99 becomes 59.99f.
            float total = (float) owner.activity.subtotal;
            // With no checkout held by the application, all reporting is skipped, but the checkout
            // path below still runs.
            storefront.AppState.UserInfo checkout = BelritoApplication.instance.checkout;

            // Report the checkout start to every enabled analytics service
            if (checkout != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                Float boxedTotal = total;
                Float amount = boxedTotal == null ? Float.valueOf(0.0F) : boxedTotal;
                // The shared event object is overwritten with checkout action, basket category,
                // source label and subtotal before sending.
                TrackingEvent event = tracker.event;
                event.action = TrackingEvent.EventType.CHECKOUT_TYPE.toString();
                event.category = TrackingEvent.EventCategory.BASKET.toString();
                event.label = source;
                event.value = amount;
                tracker.send(event);
                if (FeatureFlags.isKlaviyoEnabled()) {
                    // The checkout is serialized to JSON for the "Checkout Created" event.
                    KlaviyoEvents.send("Checkout Created", KlaviyoClient.toJson(new CheckoutCreatedEvent(checkout)),
                            "https://a.klaviyo.com/client/events/?company_id=");
                }
                // Logged whenever a checkout exists, whatever the flags are, with the same source
                // label.
                AnalyticsTracker.getInstance().logCheckoutStarted(source);
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Price and currency are added only when the checkout has a total price.
                    if (checkout.getTotalPrice() != null) {
                        map.put("af_price", checkout.getTotalPrice().getAmount());
                        map.put("af_currency", checkout.getTotalPrice().getCurrencyCode());
                    }
                    ArrayList contentIds = new ArrayList<>();
                    ArrayList contentTypes = new ArrayList<>();
                    // Walks the basket's variant ids. Each variant's basket quantity is added to
                    // the total. The product's type and id are each collected once, and variants
                    // with no local product are skipped. E.g. two variants of one product with
                    // quantities 2 and 1 give af_quantity 3 and one content id.
                    Iterator iterator = app.ui.BasketVariantIds.iterator(BelritoApplication.instance);
                    while (iterator.hasNext()) {
                        String variantId = (String) iterator.next();
                        totalQuantity += ((Integer) BelritoApplication.instance.getBasketQuantities().get(variantId)).intValue();
                        Product product = ProfileStore.findProduct(variantId);
                        if (product != null) {
                            if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                                contentTypes.add(product.getProductType());
                            }
                            if (!contentIds.contains(product.getId())) {
                                contentIds.add(product.getId());
                            }
                        }
                    }
                    map.put("af_content_id", contentIds);
                    map.put("af_content_type", contentTypes);
                    map.put("af_quantity", totalQuantity);
                    AppsFlyerLib.getInstance()
                            .logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout", map);
                }
                AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                // The Firebase event carries the currency and parsed amount of the checkout total.
                // It adds the applied discount codes as the set's string form when any exist, and
                // one item per line.
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("currency", checkout.getTotalPrice().getCurrencyCode());
                    bundle.putDouble("value", AppNavigation.parseAmount(checkout.getTotalPrice().getAmount()));
                    Set<String> discountCodes = BelritoApplication.instance.appliedDiscountCodes;
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        bundle.putString("coupon", BelritoApplication.instance.appliedDiscountCodes.toString());
                    }
                    ArrayList items = new ArrayList<>();
                    Iterator iterator = CartItemIterators.getIterator(checkout);
                    while (iterator.hasNext()) {
                        storefront.AppState.CartItem lineItem = (storefront.AppState.CartItem) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // A line missing its node, variant or product still adds an empty item, so
                        // the item count always equals the line count.
                        if (lineItem.getNode() != null && lineItem.getNode().getVariant() != null && lineItem.getNode().getVariant().getProduct() != null) {
                            item.id = lineItem.getNode().getVariant().getProduct().getId().value;
                            item.name = (String) lineItem.getNode().get("title");
                            item.quantity = lineItem.getNode().getQuantity();
                            if (lineItem.getNode().getVariant() != null && lineItem.getNode().getVariant().getPrice() != null) {
                                item.price = AppNavigation.parseAmount(lineItem.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    // Each collected item is turned into a Parcelable by the tracker, so the
                    // bundle can carry them as an array.
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = firebaseTracker.createFirebaseItem(((FirebaseItem) items.get(index)).id,
                                ((FirebaseItem) items.get(index)).name, ((FirebaseItem) items.get(index)).quantity,
                                ((FirebaseItem) items.get(index)).price);
                    }
                    bundle.putParcelableArray("items", parcelables);
                    firebaseTracker.firebaseAnalytics.a.zza("begin_checkout", bundle);
                }
                AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
                // Adjust needs both the flag and a loaded token map. The event token is looked up
                // under "checkout_type".
                if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                    AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("checkout_type"));
                    String currency = checkout.getTotalPrice().getCurrencyCode();
                    // Every Adjust parameter is added both as a callback parameter and as a
                    // partner parameter with the same value.
                    adjustEvent.addCallbackParameter("currency", currency);
                    adjustEvent.addPartnerParameter("currency", currency);
                    String value = String.valueOf(AppNavigation.parseAmount(checkout.getTotalPrice().getAmount()));
                    adjustEvent.addCallbackParameter("value", value);
                    adjustEvent.addPartnerParameter("value", value);
                    Set<String> discountCodes = BelritoApplication.instance.appliedDiscountCodes;
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        String coupon = BelritoApplication.instance.appliedDiscountCodes.toString();
                        adjustEvent.addCallbackParameter("coupon", coupon);
                        adjustEvent.addPartnerParameter("coupon", coupon);
                    }
                    ArrayList items = new ArrayList<>();
                    Iterator iterator = CartItemIterators.getIterator(checkout);
                    while (iterator.hasNext()) {
                        storefront.AppState.CartItem lineItem = (storefront.AppState.CartItem) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // Unlike the Firebase loop, the item id here is the line node's own id,
                        // and only the node has to be present.
                        if (lineItem.getNode() != null) {
                            item.id = lineItem.getNode().getId().value;
                            item.name = (String) lineItem.getNode().get("title");
                            item.quantity = lineItem.getNode().getQuantity();
                            if (lineItem.getNode().getVariant() != null && lineItem.getNode().getVariant().getPrice() != null) {
                                item.price = AppNavigation.parseAmount(lineItem.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = adjustTracker.createFirebaseItem(((FirebaseItem) items.get(index)).id,
                                ((FirebaseItem) items.get(index)).name, ((FirebaseItem) items.get(index)).quantity,
                                ((FirebaseItem) items.get(index)).price);
                    }
                    // The items travel as a single string made by Arrays.toString over the
                    // parcelables.
                    String itemsText = Arrays.toString(parcelables);
                    adjustEvent.addCallbackParameter("items", itemsText);
                    adjustEvent.addPartnerParameter("items", itemsText);
                    Adjust.trackEvent(adjustEvent);
                }
            }

            // A stored non-empty access token marks a signed-in customer. Progress is shown and
            // the customer is loaded first. Without a user or token, checkout starts at once with
            // the same webCheckout flag.
            UserProfile userProfile = ProfileStore.getUser(Realm.getDefaultInstance());
            if (!TextUtils.isEmpty(userProfile != null && userProfile.getAccessToken() != null ? userProfile.getAccessToken() : "")) {
                owner.activity.progressLayout.setVisibility(View.VISIBLE);
                // The callback keeps the owner and webCheckout, so the load result can continue
                // checkout on the UI thread.
                CheckoutApi.loadCustomer(new UiThreadCallback(owner, webCheckout));
            } else {
                CommonBasketActivity.startCheckout(owner.activity, webCheckout);
            }
        }
    }
}
