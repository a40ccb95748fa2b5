/*
 * Sends user actions in a shop app to several analytics backends at once: wishlist changes, add to
 * cart, addresses, purchases, order tracking, push opens, searches, sign-up, item, list, page,
 * menu and showcase views, quick actions and link clicks. Most methods first fill the shared
 * TrackingEvent on the AnalyticsTracker singleton and send it. They then run one block per backend
 * (Firebase, Facebook, AppsFlyer, Adjust, Branch, Klaviyo and the EventClient), most of them
 * guarded by a feature switch. Data comes from the arguments and from shared state on
 * BelritoApplication.instance: the checkout, basket quantities, push ids and shared preferences.
 * Purchase tracking reads the checkout that setCart stores, so the cart must be set before
 * trackPurchase runs.
 */
package app.callbacks2;

import app.model.TrackingEvent;
import app.ui.CartItemIterators;
import app.ui.MathUtils;
import app.ui.TextAppendUtils;

import branch.StandardEventType;
import branch.TrackedBranchEvent;
import branchutil.BranchEvents;
import bundleutil.Bundles;
import client.ClientHolder;
import eventclient.EventClient;
import facebook.FacebookLogger;
import klaviyo.AccountEvent;
import klaviyo.AddressEvent;
import klaviyo.CheckoutCustomerEvent;
import klaviyo.KlaviyoClient;
import klaviyo.OrderTrackingEvent;
import klaviyo.PageEvent;
import klaviyo.ProductEvent;
import klaviyo.ProfileEvent;
import klaviyo.PushOpenedEvent;
import klaviyo.QuickActionEvent;
import klaviyo.SearchEvent;
import app.model.CartItem;
import model.FeatureFlags;
import app.model.MenuItem;
import model.PageInfo;
import model.Product;
import storefront.AppState;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.klaviyo.FirebaseItem;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the shared instance, so each method works only from its arguments and the
 * singletons it reads.
 */
public class AnalyticsEvents {
    /**
     * Created on the first getInstance call; it is public and non-final, so other code can also
     * replace it.
     */
    public static AnalyticsEvents instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless
     * something reassigns instance.
     */
    public static AnalyticsEvents getInstance() {
        if (instance == null) {
            instance = new AnalyticsEvents();
        }
        return instance;
    }

    /**
     * Records a wishlist toggle. Call it after the product's favourite flag has changed, because
     * isFavorite() decides whether add or remove events are sent. A null product sends nothing.
     */
    public void trackFavouriteToggled(Product product) {
        if (product == null) {
            return;
        }
        // AnalyticsTracker exposes one TrackingEvent that the methods here reuse, so action,
        // category, label and value are all written before send, with value reset to null; a field
        // left unset could carry data from the previous event.
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        boolean favourite = product.isFavorite();
        String productName = product.getTitle();
        // The favourite state picks FAVOURITE or UNFAVOURITE as the action; the category is
        // PRODUCT and the label is the product title in both cases.
        if (favourite) {
            TrackingEvent trackingEvent = analyticsTracker.event;
            trackingEvent.action = TrackingEvent.EventType.FAVOURITE.toString();
            trackingEvent.category = TrackingEvent.EventCategory.PRODUCT.toString();
            trackingEvent.label = productName;
            trackingEvent.value = null;
            analyticsTracker.send(trackingEvent);
        } else {
            TrackingEvent trackingEvent = analyticsTracker.event;
            trackingEvent.action = TrackingEvent.EventType.UNFAVOURITE.toString();
            trackingEvent.category = TrackingEvent.EventCategory.PRODUCT.toString();
            trackingEvent.label = productName;
            trackingEvent.value = null;
            analyticsTracker.send(trackingEvent);
        }
        // Add-to-wishlist data goes to Branch, Facebook, AppsFlyer and Firebase; removal logs a
        // product action and goes to Branch. Each side reports one wishlist change to Adjust.
        if (product.isFavorite()) {
            // Adding logs the product action under add_to_wishlist before the per-backend blocks
            // below run.
            AnalyticsTracker.getInstance().logProductAction(product.getId(), "add_to_wishlist");
            AnalyticsTracker.getInstance().trackWishlistChange(product.getId());

            /**
             * Branch Service Tracking
             * For Wishlist Addition
             */
            String productId = product.getId();
            // Branch gets an ADD_TO_WISHLIST standard event with one content item built from the
            // product id, with both index modes set to PUBLIC and the id also stored under
            // productId in its metadata. The event also carries custom data entity=product and
            // id=product id.
            if (FeatureFlags.isBranchEnabled()) {
                BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                branchUniversalObject.a = productId;
                branchUniversalObject.localIndexMode = branchUniversalObject.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                ContentMetadata metadata = new ContentMetadata();
                metadata.C.put("productId", productId);
                branchUniversalObject.l = metadata;
                TrackedBranchEvent branchEvent = new TrackedBranchEvent(StandardEventType.ADD_TO_WISHLIST);
                BranchUniversalObject[] contentItems = {branchUniversalObject};
                Collections.addAll(branchEvent.contentItems, contentItems);
                branchEvent.addCustomData("entity", "product");
                branchEvent.addCustomData("id", productId);
                branchEvent.log(BelritoApplication.instance.getApplicationContext());
            }

            /**
             * Facebook Analytics
             */
            AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
            product.getTitle();
            String contentId = product.getId();
            String currency = product.getCurrencyCode();
            Double price = product.getPrice();
            // Facebook is skipped unless the feature is on, the app id is non-empty, and the
            // product has both an id and a currency; the price is not required.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())
                    && contentId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                // A missing price is logged as value 0.0. For example, a null price gives
                // fb_mobile_add_to_wishlist with 0.0, while a price of 19.9 gives 19.9.
                Double value = price == null ? Double.valueOf(0.0) : price;
                FacebookLogger facebookLogger = facebookTracker.facebookLogger;
                double doubleValue = value;
                facebookLogger.logger.logEvent("fb_mobile_add_to_wishlist", doubleValue, bundle);
            }

            /**
             * Tracking add_to_wishlist for appsflyer
             */
            if (FeatureFlags.isAppsFlyerEnabled()) {
                // Only fields that are present go into the map, so a product with no id, price,
                // currency or type still logs af_add_to_wishlist with an empty map.
                HashMap<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(product.getId())) {
                    map.put("af_content_id", product.getId());
                }
                if (product.getPrice() != null) {
                    map.put("af_price", product.getPrice());
                }
                if (!TextUtils.isEmpty(product.getCurrencyCode())) {
                    map.put("af_currency", product.getCurrencyCode());
                }
                if (!TextUtils.isEmpty(product.getProductType())) {
                    map.put("af_content_type", product.getProductType());
                }
                AppsFlyerLib.getInstance()
                        .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_wishlist", map);
            }

            /**
             * add_to_wishlist firebase tracking
             */
            AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
            // currency is put even when the product has none, while value is left out when the
            // price is null; items holds a single entry for this product with quantity 1.
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString("currency", product.getCurrencyCode());
                if (product.getPrice() != null) {
                    bundle.putDouble("value", product.getPrice());
                }
                bundle.putParcelableArray("items", new Parcelable[]{firebaseTracker.createFirebaseItem(
                        product.getId(), product.getTitle(), 1, product.getPrice())});
                // The finished bundle is handed to the tracker's firebaseAnalytics under the name
                // add_to_wishlist.
                firebaseTracker.firebaseAnalytics.a.zza("add_to_wishlist", bundle);
            }
        } else {
            // Removal follows the add path under remove_from_wishlist but has no Facebook,
            // AppsFlyer or Firebase blocks.
            AnalyticsTracker.getInstance().logProductAction(product.getId(), "remove_from_wishlist");
            AnalyticsTracker.getInstance().trackWishlistChange(product.getId());

            /**
             * Branch Service Tracking
             */
            String productId = product.getId();
            // The Branch removal event uses the custom name remove_from_wishlist rather than a
            // standard event type, and carries only the id custom data, without entity.
            if (FeatureFlags.isBranchEnabled()) {
                BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                branchUniversalObject.a = productId;
                branchUniversalObject.localIndexMode = branchUniversalObject.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                ContentMetadata metadata = new ContentMetadata();
                metadata.C.put("productId", productId);
                branchUniversalObject.l = metadata;
                TrackedBranchEvent branchEvent = new TrackedBranchEvent("remove_from_wishlist");
                BranchUniversalObject[] contentItems = {branchUniversalObject};
                Collections.addAll(branchEvent.contentItems, contentItems);
                branchEvent.addCustomData("id", productId);
                branchEvent.log(BelritoApplication.instance.getApplicationContext());
            }
        }

        // Klaviyo reads isFavorite once more to choose Added To Wishlist or Removed From Wishlist;
        // both carry a ProductEvent built from the product.
        if (FeatureFlags.isKlaviyoEnabled()) {
            if (product.isFavorite()) {
                if (FeatureFlags.isKlaviyoEnabled()) {
                    klaviyo.KlaviyoEvents.send("Added To Wishlist",
                            KlaviyoClient.toJson(new ProductEvent(product)),
                            "https://a.klaviyo.com/client/events/?company_id=");
                }
            } else if (FeatureFlags.isKlaviyoEnabled()) {
                klaviyo.KlaviyoEvents.send("Removed From Wishlist",
                        KlaviyoClient.toJson(new ProductEvent(product)),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
        }

    }

    /**
     * Reports an item added to the cart; a null cartItem sends nothing. productLoc is dereferenced
     * without a null check when the cart item has a non-empty name prefix, and again in the
     * AppsFlyer block, so it must be non-null in those cases. quantity fills the Firebase item and
     * af_quantity, and addCartType is only passed on to the tracker's own add-to-cart calls.
     */
    public void trackAddToCart(Product productLoc, CartItem cartItem, int quantity, String addCartType) {
        if (cartItem == null) {
            return;
        }
        String productName = cartItem.getProductName();
        String productId = cartItem.getProductId();

        // Firebase, the tracker's own add-to-cart, Adjust and Branch calls, Facebook and Klaviyo
        // all run only when the cart item has a non-empty name prefix; the generic event and
        // AppsFlyer below run either way.
        if (!TextUtils.isEmpty(cartItem.getNamePrefix())) {
            /**
             * Firebase Add to Cart Tracking
             */
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            String itemId = productLoc.getId();
            // The reported name is the prefix followed directly by the product name, so prefix
            // "Set-" with name "Mug" gives "Set-Mug".
            String itemName = String.format("%s%s", cartItem.getNamePrefix(), productName);
            Double price = cartItem.getPrice();
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                // A null price becomes 0.0, so both the bundle value and the item price are
                // numbers.
                if (price == null) {
                    price = 0.0;
                }
                // The currency comes from the application's currency info rather than from the
                // cart item, unlike the Facebook and AppsFlyer blocks, which use
                // cartItem.getCurrency().
                bundle.putString("currency", BelritoApplication.instance.getCurrencyInfo().currencyCode);
                bundle.putDouble("value", price);
                ArrayList<FirebaseItem> items = new ArrayList<>();
                FirebaseItem item = new FirebaseItem();
                item.id = itemId;
                item.quantity = quantity;
                item.name = itemName;
                item.price = price;
                items.add(item);
                // items always has exactly one entry here; the loop turns it into a Parcelable
                // through createFirebaseItem, because the bundle takes a Parcelable array.
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = analyticsTracker.createFirebaseItem(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                analyticsTracker.firebaseAnalytics.a.zza("add_to_cart", bundle);
            }
            // These three tracker calls receive the unchanged cart item, quantity and add type and
            // do their own reporting.
            AnalyticsTracker.getInstance().trackAddToCart(cartItem, quantity, addCartType);
            AnalyticsTracker.getInstance().trackAddToCartAdjust(cartItem, quantity, addCartType);
            AnalyticsTracker.getInstance().trackAddToCartBranch(cartItem, quantity, addCartType);

            /**
             * Facebook Analytics
             */
            AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
            String description = String.format("%s%s", cartItem.getNamePrefix(), productName);
            String currency = cartItem.getCurrency();
            Double cartPrice = cartItem.getPrice();
            // Facebook is skipped unless the feature is on, the app id is non-empty, and the cart
            // item has a product id and a currency. fb_content_id is the product id, and a null
            // price is sent as value 0.0.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())
                    && description != null && productId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", productId);
                bundle.putString("fb_currency", currency);
                bundle.putString("fb_description", description);
                Double value = cartPrice == null ? Double.valueOf(0.0) : cartPrice;
                FacebookLogger facebookLogger = facebookTracker.facebookLogger;
                double doubleValue = value;
                facebookLogger.logger.logEvent("fb_mobile_add_to_cart", doubleValue, bundle);
            }
            String variantId = cartItem.getVariantId();

            /**
             * Klaviyo Analytics
             */
            if (FeatureFlags.isKlaviyoEnabled()) {
                // The Klaviyo ProductEvent starts from productLoc but takes its product name and
                // variant id from the cart item.
                ProductEvent productAddedEvent = new ProductEvent(productLoc);
                productAddedEvent.setProductName(productName);
                productAddedEvent.setVariantId(variantId);
                klaviyo.KlaviyoEvents.send("Added To Cart", KlaviyoClient.toJson(productAddedEvent),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
        }

        // The generic ADD_BASKET event in the BASKET category goes out for every non-null cart
        // item, labelled with the variant id.
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        String variantId = cartItem.getVariantId();
        TrackingEvent trackingEvent = analyticsTracker.event;
        trackingEvent.action = TrackingEvent.EventType.ADD_BASKET.toString();
        trackingEvent.category = TrackingEvent.EventCategory.BASKET.toString();
        trackingEvent.label = variantId;
        trackingEvent.value = null;
        analyticsTracker.send(trackingEvent);

        /**
         * Tracking add_to_cart for appsflyer
         */
        Integer quantityValue = quantity;
        // quantity is a primitive int, so its boxed copy is never null and af_quantity is always
        // present; the other fields appear only when set. af_content_id here is the variant id,
        // not the product id that wishlist events use.
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            if (cartItem.getPrice() != null) {
                map.put("af_price", cartItem.getPrice());
            }
            if (cartItem.getCurrency() != null) {
                map.put("af_currency", cartItem.getCurrency());
            }
            if (!TextUtils.isEmpty(productName)) {
                map.put("af_content", productName);
            }
            if (cartItem.getVariantId() != null) {
                map.put("af_content_id", cartItem.getVariantId());
            }
            if (productLoc.getProductType() != null) {
                map.put("af_content_type", productLoc.getProductType());
            }
            if (quantityValue != null) {
                map.put("af_quantity", quantityValue);
            }
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_cart", map);
        }
    }

    /**
     * Only Klaviyo hears of the created address, as an AddressEvent built from it; the generic and
     * entity events come from trackAddressCreated.
     */
    public void trackAddressCreatedEvent(AppState.Address address) {
        if (FeatureFlags.isKlaviyoEnabled()) {
            AddressEvent addressBrowsingEvent = new AddressEvent(address);
            klaviyo.KlaviyoEvents.send("Address Created", KlaviyoClient.toJson(addressBrowsingEvent),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }
    }

    /**
     * Sends the generic ADDRESS_CREATED event in the CHECKOUT category with label ANDROID, then an
     * entity event keyed by the address id. A null or empty id sends only the generic event.
     */
    public void trackAddressCreated(@Nullable String addressId) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = gnrnalyticsTracker.event;
        TrackingEvent.EventType eventType = TrackingEvent.EventType.ADDRESS_CREATED;
        trackingEvent.action = eventType.toString();
        trackingEvent.category = TrackingEvent.EventCategory.CHECKOUT.toString();
        trackingEvent.label = "ANDROID";
        trackingEvent.value = null;
        gnrnalyticsTracker.send(trackingEvent);

        if (addressId != null && !TextUtils.isEmpty(addressId)) {
            AnalyticsTracker.getInstance().trackEntityEvent(addressId, eventType.toString());
        }
    }

    /**
     * Works like trackAddressCreated, with ADDRESS_EDITED as both the action and the entity event
     * name.
     */
    public void trackAddressEdited(String addressId) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = gnrnalyticsTracker.event;
        TrackingEvent.EventType eventType = TrackingEvent.EventType.ADDRESS_EDITED;
        trackingEvent.action = eventType.toString();
        trackingEvent.category = TrackingEvent.EventCategory.CHECKOUT.toString();
        trackingEvent.label = "ANDROID";
        trackingEvent.value = null;
        gnrnalyticsTracker.send(trackingEvent);
        if (addressId != null && !TextUtils.isEmpty(addressId)) {
            AnalyticsTracker.getInstance().trackEntityEvent(addressId, eventType.toString());
        }
    }

    /**
     * Reports a placed order using the checkout in BelritoApplication.instance.checkout. When that
     * checkout is null, the order-placed call, Klaviyo and AppsFlyer are skipped, but Firebase,
     * Facebook and Adjust still run. Those three take their totals from orderInfo when it is
     * non-null, and otherwise fall back to the checkout, which must then be non-null with a total
     * price and tax. With a non-null orderInfo they read its id, total price, tax and shipping
     * without null checks.
     */
    public void trackPurchase(AppState.Order orderInfo) {
        AppState.UserInfo userInfo = BelritoApplication.instance.checkout;
        // Accumulates basket counts for af_quantity only.
        int quantity = 0;
        if (userInfo != null) {
            // The order id is passed as is, with "" when the order or its id is missing; the cut
            // at ? used further down is not applied here.
            AnalyticsTracker.getInstance().trackOrderPlaced(
                    orderInfo != null && orderInfo.getId() != null ? orderInfo.getId().value : "");

            if (FeatureFlags.isKlaviyoEnabled()) {
                /**
                 * Klaviyo Analytics
                 */
                CheckoutCustomerEvent customerBrowsingEvent = new CheckoutCustomerEvent(userInfo);

                // The Klaviyo body is built from the checkout's customer data plus a profile
                // wrapper around a ProfileEvent made with no arguments.
                ProfileEvent itemBrowsingEvent = new ProfileEvent();
                JSONObject eventProperties = KlaviyoClient.buildEvent("Order Placed",
                        KlaviyoClient.toJson(customerBrowsingEvent),
                        KlaviyoClient.wrapProfile(KlaviyoClient.toJson(itemBrowsingEvent)));
                // The shipping address is inserted at
                // data.attributes.properties.address_properties of the built body, so this depends
                // on the shape that buildEvent returns.
                if (userInfo.getShippingAddress() != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) eventProperties.get("data");
                        JSONObject attri = jsonObject.getJSONObject("attributes");
                        JSONObject props = attri.getJSONObject("properties");
                        props.put("address_properties",
                                KlaviyoClient.toJson(new AddressEvent(userInfo.getShippingAddress())));
                    } catch (JSONException e) {
                        // the event is still sent, only without the address details
                    }
                }
                // The edited body is posted directly through KlaviyoClient.post instead of
                // KlaviyoEvents.send.
                KlaviyoClient.post("https://a.klaviyo.com/client/events/?company_id=", eventProperties);
            }

            /**
             * Tracking purchase for appsflyer
             */
            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> map = new HashMap<>();
                if (orderInfo != null && orderInfo.getId() != null) {
                    String orderId = orderInfo.getId().value;
                    // Ids are cut at the first question mark, so "5001?key=ab" becomes "5001". The
                    // ? is escaped because split takes a regular expression, and a null id is put
                    // as null.
                    map.put("af_order_id", orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId);
                }
                // The receipt id is the checkout's own id, cut the same way; getId() must be
                // non-null here.
                String receiptId = userInfo.getId().value;
                map.put("af_receipt_id",
                        receiptId != null && receiptId.contains("?") ? receiptId.split("\\?")[0] : receiptId);
                ArrayList<String> titles = new ArrayList<>();
                Iterator iterator = CartItemIterators.getIterator(userInfo);
                while (iterator.hasNext()) {
                    titles.add(((AppState.CartItem) iterator.next()).getNode().getTitle());
                }
                ArrayList<String> contentIds = new ArrayList<>();
                ArrayList<String> contentTypes = new ArrayList<>();
                // Each key is looked up in getBasketQuantities() and its count is summed into
                // af_quantity, so counts 2 and 3 give 5. Each product id found is listed once in
                // af_content_list, in the order first seen.
                Iterator cartKeys = app.ui.BasketVariantIds.iterator(BelritoApplication.instance);
                while (cartKeys.hasNext()) {
                    String key = (String) cartKeys.next();
                    // Every basket key needs an Integer in getBasketQuantities(), because a
                    // missing entry fails on unboxing. A product that ProfileStore cannot find
                    // still adds to quantity but contributes no content id.
                    quantity += ((Integer) BelritoApplication.instance.getBasketQuantities().get(key)).intValue();
                    Product product = ProfileStore.findProduct(key);
                    if (product != null) {
                        if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                            contentTypes.add(product.getProductType());
                        }
                        if (!contentIds.contains(product.getId())) {
                            contentIds.add(product.getId());
                        }
                    }
                }
                map.put("af_content_list", contentIds);
                map.put("af_quantity", quantity);
                // Revenue and currency come from the order total when all its parts are set,
                // otherwise from the checkout total. If neither is complete, af_revenue and
                // af_currency are left out.
                if (orderInfo != null && orderInfo.getTotalPrice() != null
                        && orderInfo.getTotalPrice().getAmount() != null
                        && orderInfo.getTotalPrice().getCurrencyCode() != null) {
                    map.put("af_revenue", AppNavigation.parseAmount(orderInfo.getTotalPrice().getAmount()));
                    map.put("af_currency", orderInfo.getTotalPrice().getCurrencyCode().toString());
                } else if (userInfo.getTotalPrice() != null && userInfo.getTotalPrice().getAmount() != null
                        && userInfo.getTotalPrice().getCurrencyCode() != null) {
                    map.put("af_revenue", AppNavigation.parseAmount(userInfo.getTotalPrice().getAmount()));
                    map.put("af_currency", userInfo.getTotalPrice().getCurrencyCode().toString());
                }
                AppsFlyerLib.getInstance()
                        .logEvent(BelritoApplication.instance.getApplicationContext(), "af_purchase", map);
            }

        }

        /**
         * Firebase Analytics
         */
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        // With an order present, a null checkout only leaves the items array empty and the event
        // is still logged; the fallback branch without an order dereferences the checkout
        // directly.
        if (FeatureFlags.isFirebaseEnabled()) {
            if (orderInfo != null) {
                double value = AppNavigation.parseAmount(orderInfo.getTotalPrice().getAmount());
                double tax = AppNavigation.parseAmount(orderInfo.getTotalTax().getAmount());
                double shipping = AppNavigation.parseAmount(orderInfo.getTotalShipping().getAmount());
                Bundle bundle = new Bundle();
                ArrayList<FirebaseItem> items = new ArrayList<>();
                AppState.UserInfo currentUserInfo = BelritoApplication.instance.checkout;
                if (currentUserInfo != null) {
                    Iterator iterator = CartItemIterators.getIterator(currentUserInfo);
                    while (iterator.hasNext()) {
                        AppState.CartItem edge = (AppState.CartItem) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // A line that lacks a node, variant or product still adds a blank
                        // FirebaseItem, so the array has one entry per cart line. The id used is
                        // the variant's product id.
                        if (edge != null && edge.getNode() != null && edge.getNode().getVariant() != null
                                && edge.getNode().getVariant().getProduct() != null) {
                            item.id = edge.getNode().getVariant().getProduct().getId().value;
                            item.name = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = AppNavigation.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                }
                String orderId = orderInfo.getId().value;
                bundle.putString("transaction_id",
                        orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId);
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", orderInfo.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = analyticsTracker.createFirebaseItem(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                // The event name depends on the ga/stopPurchaseEvent config value: exactly "true"
                // logs mobile_purchase, and any other value, including none, logs purchase, with
                // the same bundle.
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    analyticsTracker.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    analyticsTracker.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            } else {
                // Without an order, the checkout totals are used, transaction_id is empty and no
                // shipping is sent. Each item id is the cart line's own id, not a product id.
                AppState.UserInfo currentUserInfo = BelritoApplication.instance.checkout;
                double value = AppNavigation.parseAmount(currentUserInfo.getTotalPrice().getAmount());
                double tax = AppNavigation.parseAmount(currentUserInfo.getTotalTax().getAmount());
                Bundle bundle = new Bundle();
                ArrayList<FirebaseItem> items = new ArrayList<>();
                Iterator iterator = CartItemIterators.getIterator(BelritoApplication.instance.checkout);
                while (iterator.hasNext()) {
                    AppState.CartItem edge = (AppState.CartItem) iterator.next();
                    FirebaseItem item = new FirebaseItem();
                    if (edge != null && edge.getNode() != null) {
                        item.id = edge.getNode().getId().value;
                        item.name = edge.getNode().getTitle();
                        item.quantity = edge.getNode().getQuantity();
                        if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                            item.price = AppNavigation.parseAmount(edge.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    items.add(item);
                }
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", currentUserInfo.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = analyticsTracker.createFirebaseItem(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    analyticsTracker.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    analyticsTracker.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            }
        }

        /**
         * Facebook Analytics
         */
        AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
        // Facebook logs a purchase only with the feature on and a non-empty app id. With an order,
        // fb_num_items is the number of checkout line edges, so the checkout and its line items
        // must be non-null even in that case.
        if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
            Bundle bundle = new Bundle();
            AppState.UserInfo currentUserInfo = BelritoApplication.instance.checkout;
            if (orderInfo != null) {
                String orderId = orderInfo.getId().value;
                String contentId = orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId;
                bundle.putInt("fb_num_items", currentUserInfo.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_content_type", "product");
                // Currency.getInstance throws IllegalArgumentException for a code that is not in
                // ISO 4217, so the stored currency code must be a valid one.
                facebookTracker.facebookLogger.logPurchase(
                        BigDecimal.valueOf(AppNavigation.parseAmount(orderInfo.getTotalPrice().getAmount())),
                        Currency.getInstance(orderInfo.getTotalPrice().getCurrencyCode().toString()), bundle);
            } else if (currentUserInfo != null && currentUserInfo.getLineItems() != null
                    && currentUserInfo.getLineItems().getEdges() != null
                    && currentUserInfo.getLineItems().getEdges().size() >= 1
                    && currentUserInfo.getTotalPrice() != null && currentUserInfo.getTotalPrice().getAmount() != null
                    && currentUserInfo.getTotalPrice().getCurrencyCode() != null) {
                // Without an order, at least one checkout line and a complete total are required,
                // and the content id is the checkout id, not cut at ?.
                bundle.putInt("fb_num_items", currentUserInfo.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", currentUserInfo.getId().value);
                bundle.putString("fb_content_type", "product");
                facebookTracker.facebookLogger.logPurchase(
                        BigDecimal.valueOf(AppNavigation.parseAmount(currentUserInfo.getTotalPrice().getAmount())),
                        Currency.getInstance(currentUserInfo.getTotalPrice().getCurrencyCode().toString()), bundle);
            }
        }

        /*
         * Adjust
         * */
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        // Adjust needs the feature on and its token map loaded, and the token is looked up under
        // order_created. Every value is added twice, as a callback and as a partner parameter,
        // with numbers turned into strings, so shipping 4.5 becomes "4.5".
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("order_created"));
            if (orderInfo != null) {
                double value = AppNavigation.parseAmount(orderInfo.getTotalPrice().getAmount());
                double tax = AppNavigation.parseAmount(orderInfo.getTotalTax().getAmount());
                double shipping = AppNavigation.parseAmount(orderInfo.getTotalShipping().getAmount());
                String orderId = orderInfo.getId().value;
                if (orderId != null && orderId.contains("?")) {
                    orderId = orderId.split("\\?")[0];
                }
                event.addCallbackParameter("transaction_id", orderId);
                event.addPartnerParameter("transaction_id", orderId);
                String shippingValue = String.valueOf(shipping);
                event.addCallbackParameter("shipping", shippingValue);
                event.addPartnerParameter("shipping", shippingValue);
                String taxValue = String.valueOf(tax);
                event.addCallbackParameter("tax", taxValue);
                event.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(value);
                event.addCallbackParameter("value", totalValue);
                event.addPartnerParameter("value", totalValue);
                String currency = orderInfo.getTotalPrice().getCurrencyCode().toString();
                event.addCallbackParameter("currency", currency);
                event.addPartnerParameter("currency", currency);
                Adjust.trackEvent(event);
            } else {
                // In the checkout fallback, transaction_id is empty and there is no shipping
                // parameter, matching the Firebase fallback.
                AppState.UserInfo currentUserInfo = BelritoApplication.instance.checkout;
                double value = AppNavigation.parseAmount(currentUserInfo.getTotalPrice().getAmount());
                double tax = AppNavigation.parseAmount(currentUserInfo.getTotalTax().getAmount());
                event.addCallbackParameter("transaction_id", "");
                event.addPartnerParameter("transaction_id", "");
                String taxValue = String.valueOf(tax);
                event.addCallbackParameter("tax", taxValue);
                event.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(value);
                event.addCallbackParameter("value", totalValue);
                event.addPartnerParameter("value", totalValue);
                String currency = currentUserInfo.getTotalPrice().getCurrencyCode().toString();
                event.addCallbackParameter("currency", currency);
                event.addPartnerParameter("currency", currency);
                Adjust.trackEvent(event);
            }
        }


    }

    /**
     * Sends the generic ORDER_SHIPMENT_TRACKED event even for a null order; Klaviyo and the
     * order-action calls run only when there is an order. name is passed only to the Klaviyo
     * OrderTrackingEvent.
     */
    public void trackOrderTracked(AppState.Order order, String name) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = analyticsTracker.event;
        trackingEvent.action = TrackingEvent.EventType.ORDER_SHIPMENT_TRACKED.toString();
        trackingEvent.category = TrackingEvent.EventCategory.ORDER.toString();
        trackingEvent.label = "ANDROID";
        trackingEvent.value = null;
        analyticsTracker.send(trackingEvent);

        if (order != null) {
            if (FeatureFlags.isKlaviyoEnabled()) {
                /**
                 * Klaviyo Analytics
                 */
                OrderTrackingEvent customerOrderTrackein = new OrderTrackingEvent(order, name);

                klaviyo.KlaviyoEvents.send("Order Track Page Opened",
                        KlaviyoClient.toJson(customerOrderTrackein),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
            // The id is cut at the first ? as in trackPurchase. The same order_tracking action
            // then goes to the tracker's plain, Adjust and Branch order-action methods.
            if (order.getId() != null) {
                String orderId = order.getId().value;
                if (orderId != null && orderId.contains("?")) {
                    String[] temp = orderId.split("\\?");
                    orderId = temp[0];
                }
                AnalyticsTracker.getInstance().trackOrderAction(orderId, "order_tracking");
                AnalyticsTracker.getInstance().trackOrderActionAdjust(orderId, "order_tracking");
                AnalyticsTracker.getInstance().trackOrderActionBranch(orderId, "order_tracking");
            }
        }
    }


    /**
     * Reports that the welcome push was opened; unlike the other push methods, it sends no generic
     * TrackingEvent. Each block reads the push id from shared preferences under welcomePushId and
     * sends it only when non-empty.
     */
    public void trackWelcomePushOpened() {
        if (FeatureFlags.isKlaviyoEnabled()) {
            klaviyo.KlaviyoEvents.send("Welcome Push Notification Opened",
                    klaviyo.AppVersionProperties.toJson(),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }

        // The event-client map carries source, action opened and type welcome, and
        // appendCommonParams adds shared fields before track is called.
        if (FeatureFlags.isEventTriggerEnabled()) {
            HashMap triggerEventParam = app.ui.TwoEntryMap.of("source", "shopneyPush", "action", "opened");
            triggerEventParam.put("type", "welcome");
            String welcomePushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                triggerEventParam.put("pushId", welcomePushId);
            }
            EventClient.appendCommonParams(triggerEventParam);
            EventClient.getInstance().track("shopneyPush", triggerEventParam);
        }

        /*
         * Adjust
         * */
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        // Adjust receives the same source, action and type values as callback and partner
        // parameters, under the push_notification_opened token.
        if (FeatureFlags.isAdjustEnabled() && analyticsTracker.adjustTokens != null) {
            AdjustEvent event = new AdjustEvent(analyticsTracker.adjustTokens.get("push_notification_opened"));
            event.addCallbackParameter("source", "shopneyPush");
            event.addPartnerParameter("source", "shopneyPush");
            event.addCallbackParameter("action", "opened");
            event.addPartnerParameter("action", "opened");
            event.addCallbackParameter("type", "welcome");
            event.addPartnerParameter("type", "welcome");
            String welcomePushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                event.addCallbackParameter("pushId", welcomePushId);
                event.addPartnerParameter("pushId", welcomePushId);
            }
            Adjust.trackEvent(event);
        }

        /**
         * Branch Service Tracking
         */
        if (TextAppendUtils.isFeatureEnabled()) {
            // Branch is gated here by TextAppendUtils.isFeatureEnabled() rather than
            // FeatureFlags.isBranchEnabled(), and the welcome type and push id are added as custom
            // data.
            TrackedBranchEvent event = BranchEvents.create("push_notification_opened", "push_notification_opened",
                    "action", "delivered");
            event.addCustomData("type", "welcome");
            String pushId = BelritoApplication.instance.sharedPrefs.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(pushId)) {
                event.addCustomData("pushId", pushId);
            }
            event.log(BelritoApplication.instance.getApplicationContext());
        }

    }

    /**
     * The generic ABANDON_CART_OPENED event, labelled with pushId, is sent only when pushId is
     * non-empty; Klaviyo and the event client run regardless. The event client ignores the
     * argument: it reads the id from shared preferences under the key abondonedId, spelled as
     * written, and puts it even when it is empty.
     */
    public void trackAbandonedCartOpened(String pushId) {
        if (!TextUtils.isEmpty(pushId)) {
            //notification tracking...
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            TrackingEvent trackingEvent = analyticsTracker.event;
            trackingEvent.action = TrackingEvent.EventType.ABANDON_CART_OPENED.toString();
            trackingEvent.category = TrackingEvent.EventCategory.NOTIFICATION.toString();
            trackingEvent.label = pushId;
            trackingEvent.value = null;
            analyticsTracker.send(trackingEvent);
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            klaviyo.KlaviyoEvents.send("Abandoned Push Notification Opened",
                    klaviyo.AppVersionProperties.toJson(),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }

        if (FeatureFlags.isEventTriggerEnabled()) {
            HashMap triggerEventParam = app.ui.TwoEntryMap.of("source", "shopneyPush", "action", "opened");
            triggerEventParam.put("type", "abandoned");
            String abandond = BelritoApplication.instance.sharedPrefs.getString("abondonedId", "");
            triggerEventParam.put("pushId", abandond);


            // basketId is added only when the application holds a non-empty basket id.
            if (!TextUtils.isEmpty(BelritoApplication.instance.getBasketId())) {
                triggerEventParam.put("basketId", BelritoApplication.instance.getBasketId());
            }

            EventClient.appendCommonParams(triggerEventParam);
            EventClient.getInstance().track("shopneyPush", triggerEventParam);
        }
    }


    /**
     * A null or empty query sends nothing. The result count goes to Klaviyo, the event client,
     * Adjust and Branch, and to AppsFlyer as af_quantity; Firebase gets only the query.
     */
    public void trackProductSearch(String query, int resultCount) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = analyticsTracker.event;
        // Only the search query is set on the shared event; its action, category, label and value
        // are not written here.
        trackingEvent.setSearchQuery(query);
        analyticsTracker.send(trackingEvent);

        if (FeatureFlags.isKlaviyoEnabled()) {
            SearchEvent searchQueryEvent = new SearchEvent(query, resultCount);
            klaviyo.KlaviyoEvents.send("Product Search", KlaviyoClient.toJson(searchQueryEvent),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }

        if (FeatureFlags.isEventTriggerEnabled()) {
            // This search goes through the ClientHolder's delegate, cast to EventClient, under the
            // name searchPage, instead of through EventClient.getInstance().
            ClientHolder clientHolder = EventClient.getClientHolder();
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", query);
            map.put("resultCount", resultCount);
            map.put("path", "");
            ((EventClient) clientHolder.delegate).track("searchPage", map);
        }

        /*
         * Adjust
         * */
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            // The count is sent as a string, so 12 results become "12", under the search_event
            // token.
            AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("search_event"));
            event.addCallbackParameter("search_query", query);
            event.addPartnerParameter("search_query", query);
            String searchResult = String.valueOf(resultCount);
            event.addCallbackParameter("search_result", searchResult);
            event.addPartnerParameter("search_result", searchResult);
            Adjust.trackEvent(event);
        }

        /**
         * Branch Service tracking
         */
        if (TextAppendUtils.isFeatureEnabled()) {
            // On the Branch content item's metadata, the query text itself is the key and the
            // result count string is the value, so "boots" with 12 results stores boots with "12".
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
            branchUniversalObject.localIndexMode = branchUniversalObject.indexMode = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
            ContentMetadata metadata = new ContentMetadata();
            String resultValue = String.valueOf(resultCount);
            metadata.C.put(query, resultValue);
            branchUniversalObject.l = metadata;
            TrackedBranchEvent event = new TrackedBranchEvent(StandardEventType.SEARCH);
            // The query is also set as Branch's standard search-query property and as search
            // custom data.
            event.addProperty(io.branch.referral.Defines.Jsonkey.SearchQuery.getKey(), query);
            BranchUniversalObject[] contentItems = {branchUniversalObject};
            Collections.addAll(event.contentItems, contentItems);
            event.setDescription("Product Search");
            event.addCustomData("search", query);
            event.log(BelritoApplication.instance.getApplicationContext());
        }

        /**
         * Tracking product search for appsflyer
         */
        if (FeatureFlags.isAppsFlyerEnabled()) {
            // af_search carries the query as af_search_string and the result count under
            // af_quantity.
            HashMap map = app.ui.OneEntryMap.of("af_search_string", query);
            map.put("af_quantity", resultCount);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_search", map);
        }

        /**
         * Firebase Analytics
         */
        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = Bundles.of("search_term", query);
            firebaseTracker.firebaseAnalytics.a.zza("search", bundle);
        }


    }

    /**
     * Reports a new account; customer must be non-null with a non-null id, which keys the SIGNUP
     * entity event. Klaviyo gets an AccountEvent made with no arguments, Firebase gets sign_up
     * with an empty bundle, and AppsFlyer gets af_complete_registration with method ANDROID.
     */
    public void trackSignUp(AppState.Customer customer) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = gnrnalyticsTracker.event;
        TrackingEvent.EventType eventType = TrackingEvent.EventType.SIGNUP;
        trackingEvent.action = eventType.toString();
        trackingEvent.category = TrackingEvent.EventCategory.APPLICATION.toString();
        trackingEvent.label = "ANDROID";
        trackingEvent.value = null;
        gnrnalyticsTracker.send(trackingEvent);

        customer.getDisplayName();

        /**
         * Klaviyo Analytics
         */
        if (FeatureFlags.isKlaviyoEnabled()) {
            AccountEvent accountBrowsingEvent = new AccountEvent();
            klaviyo.KlaviyoEvents.send("Account Created", KlaviyoClient.toJson(accountBrowsingEvent),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }

        AnalyticsTracker.getInstance().trackEntityEvent(customer.getId().value, eventType.toString());

        /**
         * Firebase Analytics
         */
        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            firebaseTracker.firebaseAnalytics.a.zza("sign_up", bundle);
        }

        /**
         * Tracking Registration Complete for appsflyer
         */
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap map = app.ui.OneEntryMap.of("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_complete_registration", map);
        }


    }

    /**
     * Reports a selected product to Firebase only, so product must be non-null when Firebase is
     * on. The item takes the first category, if any, and the sale price rather than the regular
     * price, and its quantity keeps the FirebaseItem default. transactionValue is sent as
     * item_list_name only when non-empty.
     */
    public void trackSelectItem(Product product, String transactionValue) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();

        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            ArrayList<FirebaseItem> items = new ArrayList<>();
            FirebaseItem item = new FirebaseItem();
            item.id = product.getId();
            item.name = product.getTitle();
            io.realm.RealmList categories = product.getCategories();
            if (categories != null && product.getCategories().size() > 0) {
                item.category = (String) product.getCategories().get(0);
            }
            if (product.getSalePrice() != null) {
                item.price = product.getSalePrice();
            }
            items.add(item);
            Parcelable[] parcelables = new Parcelable[items.size()];
            for (int i = 0; i < items.size(); i++) {
                parcelables[i] = gnrnalyticsTracker.createFirebaseItem(items.get(i).id, items.get(i).name,
                        items.get(i).quantity, items.get(i).price);
            }
            if (!TextUtils.isEmpty(transactionValue)) {
                bundle.putString("item_list_name", transactionValue);
            }
            bundle.putParcelableArray("items", parcelables);
            gnrnalyticsTracker.firebaseAnalytics.a.zza("select_item", bundle);
        }
    }

    /**
     * A null pageInfo sends nothing. The generic PAGE_VIEW event needs a non-empty title and the
     * screen call needs a non-empty name, while the three view calls and Klaviyo run for any
     * non-null page.
     */
    public void trackPageView(PageInfo pageInfo) {
        if (pageInfo != null) {
            if (!TextUtils.isEmpty(pageInfo.getTitle())) {
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                String title = pageInfo.getTitle();
                TrackingEvent trackingEvent = analyticsTracker.event;
                trackingEvent.action = TrackingEvent.EventType.PAGE_VIEW.toString();
                trackingEvent.category = TrackingEvent.EventCategory.PAGE.toString();
                trackingEvent.label = title;
                trackingEvent.value = null;
                analyticsTracker.send(trackingEvent);
            }

            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            TrackingEvent.EventCategory category = TrackingEvent.EventCategory.PAGE;
            // The same PAGE category, page id and page name go to three tracker methods in turn.
            analyticsTracker.logViewEvent(category.toString(), pageInfo.getId(), pageInfo.getName());
            AnalyticsTracker.getInstance().recordViewEvent(category.toString(), pageInfo.getId(), pageInfo.getName());
            AnalyticsTracker.getInstance().sendViewEvent(category.toString(), pageInfo.getId(), pageInfo.getName());

            if (!TextUtils.isEmpty(pageInfo.getName())) {
                AnalyticsTracker.getInstance()
                        .trackScreen(AnalyticsTracker.ScreenName.PAGE.toString(), pageInfo.getName().toString());
            }
            if (FeatureFlags.isKlaviyoEnabled()) {
                PageEvent pageBrowsingEvent = new PageEvent(pageInfo);
                klaviyo.KlaviyoEvents.send("Page Viewed", KlaviyoClient.toJson(pageBrowsingEvent),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
        }
    }

    /**
     * The generic SHOWCASE_ITEM_VIEW event, labelled with eventId, is always sent. The event
     * client, Adjust and Branch need a non-empty showcaseId, which they send as id with entity
     * showcase.
     */
    public void trackShowcaseItemView(String eventId, String showcaseId) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = gnrnalyticsTracker.event;
        TrackingEvent.EventType eventType = TrackingEvent.EventType.SHOWCASE_ITEM_VIEW;
        trackingEvent.action = eventType.toString();
        trackingEvent.category = TrackingEvent.EventCategory.SHOWCASE.toString();
        trackingEvent.label = eventId;
        trackingEvent.value = null;
        gnrnalyticsTracker.send(trackingEvent);

        if (showcaseId != null && !TextUtils.isEmpty(showcaseId)) {
            // The event-client name is the enum's text, whereas Adjust and Branch use the literal
            // showcase_item_view.
            String eventName = eventType.toString();
            if (FeatureFlags.isEventTriggerEnabled()) {
                HashMap map = app.ui.TwoEntryMap.of("entity", "showcase", "id", showcaseId);
                EventClient.getInstance().track(eventName, map);
            }

            /***
             * Adjust
             * */
            AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
            eventType.toString();
            if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("showcase_item_view"));
                event.addCallbackParameter("entity", "showcase");
                event.addPartnerParameter("entity", "showcase");
                event.addCallbackParameter("id", showcaseId);
                event.addPartnerParameter("id", showcaseId);
                Adjust.trackEvent(event);
            }

            /**
             * Branch Service Tracking
             */
            eventType.toString();
            if (FeatureFlags.isBranchEnabled()) {
                TrackedBranchEvent event = BranchEvents.create("showcase_item_view", "showcase_item_view",
                        "entity", "showcase");
                event.addCustomData("id", showcaseId);
                event.log(BelritoApplication.instance.getApplicationContext());
            }

        }
    }

    /**
     * pathId may be null and is passed on unchanged with the CATEGORY_VIEW screen name;
     * MathUtils.prepare supplies the object whose trackScreenEvent records it.
     */
    public void trackCategoryView(@Nullable String pathId) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        AnalyticsTracker.ScreenName screenName = AnalyticsTracker.ScreenName.CATEGORY_VIEW;
        MathUtils.prepare(screenName, analyticsTracker).trackScreenEvent(screenName.toString(), pathId);
    }

    /**
     * Records a WEB_PAGE screen with no further data.
     */
    public void trackWebPageView() {
        AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.ScreenName.WEB_PAGE.toString());
    }

    /**
     * item must be non-null: its title labels the generic MENU_ITEM_VIEW event, and its id, title
     * and type go to the event client, Adjust and Branch with entity menu.
     */
    public void trackMenuItemView(MenuItem item) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = gnrnalyticsTracker.event;
        String title = item.getTitle();
        trackingEvent.action = TrackingEvent.EventType.MENU_ITEM_VIEW.toString();
        trackingEvent.category = TrackingEvent.EventCategory.MENU.toString();
        trackingEvent.label = title;
        trackingEvent.value = null;
        gnrnalyticsTracker.send(trackingEvent);

        if (FeatureFlags.isEventTriggerEnabled()) {
            HashMap map = app.ui.OneEntryMap.of("entity", "menu");
            map.put("id", item.getId());
            map.put("title", item.getTitle());
            map.put("type", item.getType());
            EventClient.getInstance().track("menu_item_view", map);
        }

        /***
         * Adjust
         * */
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("menu_item_view"));
            event.addCallbackParameter("entity", "menu");
            event.addPartnerParameter("entity", "menu");
            String id = item.getId();
            event.addCallbackParameter("id", id);
            event.addPartnerParameter("id", id);
            String itemTitle = item.getTitle();
            event.addCallbackParameter("title", itemTitle);
            event.addPartnerParameter("title", itemTitle);
            String type = item.getType();
            event.addCallbackParameter("type", type);
            event.addPartnerParameter("type", type);
            Adjust.trackEvent(event);
        }

        /**
         * Branch Service Tracking
         */
        if (TextAppendUtils.isFeatureEnabled()) {
            TrackedBranchEvent event = BranchEvents.create("menu_item_view", "menu_item_view", "entity", "menu");
            event.addCustomData("id", item.getId());
            event.addCustomData("title", item.getTitle());
            event.addCustomData("type", item.getType());
            event.log(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * eventManager holds an id whose key depends on type: "PRODUCT" sends it as productId,
     * "CATEGORY" sends it as collectionId, and any other type leaves it out of the event-client,
     * Adjust and Branch payloads. The push and group ids come from fields on the application, not
     * from shared preferences as in the welcome and abandoned-cart methods.
     */
    public void trackPushNotificationOpened(String eventManager, String type) {
        //notification tracking...
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = analyticsTracker.event;
        trackingEvent.action = TrackingEvent.EventType.PUSH_NOTIFICATION_OPENED.toString();
        trackingEvent.category = TrackingEvent.EventCategory.NOTIFICATION.toString();
        trackingEvent.label = "ANDROID";
        trackingEvent.value = null;
        analyticsTracker.send(trackingEvent);

        if (FeatureFlags.isEventTriggerEnabled()) {
            HashMap triggerEventParam = app.ui.TwoEntryMap.of("source", "shopneyPush", "action", "opened");
            triggerEventParam.put("type", "regular");
            triggerEventParam.put("pushId", BelritoApplication.instance.pushId);
            triggerEventParam.put("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(type)) {
                triggerEventParam.put("productId", eventManager);
            }
            if ("CATEGORY".equals(type)) {
                triggerEventParam.put("collectionId", eventManager);
            }
            EventClient.appendCommonParams(triggerEventParam);
            EventClient.getInstance().track("shopneyPush", triggerEventParam);
        }

        /***
         * Adjust
         * */
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            // Adjust mirrors the event-client fields, including the type rule for productId and
            // collectionId, under the push_notification_opened token.
            AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("push_notification_opened"));
            event.addCallbackParameter("source", "shopneyPush");
            event.addPartnerParameter("source", "shopneyPush");
            event.addCallbackParameter("action", "opened");
            event.addPartnerParameter("action", "opened");
            event.addCallbackParameter("type", "regular");
            event.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.instance.pushId;
            event.addCallbackParameter("pushId", pushId);
            event.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.instance.pushGroupId;
            event.addCallbackParameter("groupId", groupId);
            event.addPartnerParameter("groupId", groupId);
            if ("PRODUCT".equals(type)) {
                event.addCallbackParameter("productId", eventManager);
                event.addPartnerParameter("productId", eventManager);
            }
            if ("CATEGORY".equals(type)) {
                event.addCallbackParameter("collectionId", eventManager);
                event.addPartnerParameter("collectionId", eventManager);
            }
            Adjust.trackEvent(event);
        }

        /**
         * Branch Service Tracking
         */
        if (TextAppendUtils.isFeatureEnabled()) {
            // Branch here is gated by TextAppendUtils.isFeatureEnabled() and gets the same push
            // id, group id and type-dependent id as custom data.
            TrackedBranchEvent event = BranchEvents.create("push_notification_opened", "push_notification_opened",
                    "source", "shopneyPush");
            event.addCustomData("action", "opened");
            event.addCustomData("pushId", BelritoApplication.instance.pushId);
            event.addCustomData("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(type)) {
                event.addCustomData("productId", eventManager);
            }
            if ("CATEGORY".equals(type)) {
                event.addCustomData("collectionId", eventManager);
            }

            event.log(BelritoApplication.instance.getApplicationContext());
        }


        /**
         * Klaviyo Analytics
         */
        if (FeatureFlags.isKlaviyoEnabled()) {
            // Klaviyo receives eventManager and type exactly as given, whatever the type is.
            PushOpenedEvent pushNotiifcationOpen = new PushOpenedEvent(eventManager, type);

            klaviyo.KlaviyoEvents.send("Push Notification Opened",
                    KlaviyoClient.toJson(pushNotiifcationOpen),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }

    }


    /**
     * A null type sends no generic event. Any other value, 1 or not, sends the same QUICK_ACTION
     * event with action as its action and label ANDROID. Klaviyo runs regardless, with the action
     * and title.
     */
    public void trackQuickAction(@Nullable Integer type, String action, String title) {
        if (type != null) {
            if (type == 1) {
                AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
                TrackingEvent trackingEvent = gnrnalyticsTracker.event;
                trackingEvent.action = action;
                trackingEvent.category = TrackingEvent.EventCategory.QUICK_ACTION.toString();
                trackingEvent.label = "ANDROID";
                trackingEvent.value = null;
                gnrnalyticsTracker.send(trackingEvent);
            } else {
                AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
                TrackingEvent trackingEvent = gnrnalyticsTracker.event;
                trackingEvent.action = action;
                trackingEvent.category = TrackingEvent.EventCategory.QUICK_ACTION.toString();
                trackingEvent.label = "ANDROID";
                trackingEvent.value = null;
                gnrnalyticsTracker.send(trackingEvent);
            }
        }
        /**
         * Klaviyo Analytics
         */
        if (FeatureFlags.isKlaviyoEnabled()) {
            QuickActionEvent customerQuickActionsEvent = new QuickActionEvent(action, title);
            klaviyo.KlaviyoEvents.send("Quick Action Clicked",
                    KlaviyoClient.toJson(customerQuickActionsEvent),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }
    }

    /**
     * permissionStatus becomes the event value, which makes this the only method here that gives
     * value something other than null.
     */
    public void trackPushPermission(float permissionStatus) {
        //notification tracking...
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = gnrnalyticsTracker.event;
        trackingEvent.action = TrackingEvent.EventType.PUSH_PERMISSION.toString();
        trackingEvent.category = TrackingEvent.EventCategory.APPLICATION.toString();
        trackingEvent.label = "ANDROID";
        trackingEvent.value = permissionStatus;
        gnrnalyticsTracker.send(trackingEvent);
    }

    /**
     * Reports a product list to Firebase only, so items must be non-null when Firebase is on; an
     * empty list still logs view_item_list with an empty items array. Each product maps as in
     * trackSelectItem, with its first category and sale price, and listname is sent only when
     * non-empty.
     */
    public void trackViewItemList(@Nullable String listname, List<Product> items) {
        AnalyticsTracker gnrnalyticsTracker = AnalyticsTracker.getInstance();

        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            ArrayList<FirebaseItem> firebaseItems = new ArrayList<>();
            for (Product product : items) {
                FirebaseItem item = new FirebaseItem();
                item.id = product.getId();
                item.name = product.getTitle();
                if (product.getCategories() != null && product.getCategories().size() > 0) {
                    item.category = (String) product.getCategories().get(0);
                }
                if (product.getSalePrice() != null) {
                    item.price = product.getSalePrice();
                }
                firebaseItems.add(item);
            }
            Parcelable[] parcelables = new Parcelable[firebaseItems.size()];
            for (int i = 0; i < firebaseItems.size(); i++) {
                parcelables[i] = gnrnalyticsTracker.createFirebaseItem(firebaseItems.get(i).id,
                        firebaseItems.get(i).name, firebaseItems.get(i).quantity, firebaseItems.get(i).price);
            }
            if (!TextUtils.isEmpty(listname)) {
                bundle.putString("item_list_name", listname);
            }
            bundle.putParcelableArray("items", parcelables);
            gnrnalyticsTracker.firebaseAnalytics.a.zza("view_item_list", bundle);
        }
    }

    /**
     * Sets the checkout that purchase tracking reads; null clears it once the order is placed.
     */
    public void setCart(@Nullable AppState.Checkout cart) {
        BelritoApplication.instance.checkout = cart;
    }

    /**
     * Records a tap on a link of a link section. The generic event is labelled with the URL, and
     * the event client gets the link's id, title and URL.
     */
    public void trackLinkClick(String linkId, String title, String url) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        TrackingEvent trackingEvent = analyticsTracker.event;
        trackingEvent.action = TrackingEvent.EventType.LINK_CLICK.toString();
        trackingEvent.category = TrackingEvent.EventCategory.PAGE.toString();
        trackingEvent.label = url;
        trackingEvent.value = null;
        analyticsTracker.send(trackingEvent);

        if (FeatureFlags.isEventTriggerEnabled()) {
            HashMap map = app.ui.TwoEntryMap.of("entity", "link", "id", linkId);
            map.put("title", title);
            map.put("url", url);
            EventClient.getInstance().track("link_click", map);
        }
    }
}
