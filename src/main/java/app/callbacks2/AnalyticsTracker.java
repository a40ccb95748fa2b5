/*
 * A process-wide singleton. newHit starts each hit map with its type, the current visit parameters
 * and the user id, and addHit appends it under a lock. Event-client calls send entity and id maps.
 * Adjust calls go out only after startAdjust has loaded a token for the action. Branch calls are
 * logged with applicationContext. identifyUser sets userId, and every later hit and
 * custom-variable set carries it.
 */
package app.callbacks2;

import app.model.CartItem;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import app.install.InstallClient;
import app.install.InstallContext;
import app.model.TrackingEvent;

import branch.TrackedBranchEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import eventclient.EventClient;

import facebook.FacebookLogger;

import model.FeatureFlags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import visittracking.TrackParam;
import visittracking.TrackParams;
import visitvars.CustomVariableSet;

/**
 * The app's own tracker and the handles of the analytics services. Each tracker hit (an event or a
 * screen view) is kept in hits with the visit parameters and the user id of the moment it was
 * sent. The triplet methods send one action to the event client, to Adjust (when event tokens are
 * loaded) and to Branch.
 */
public class AnalyticsTracker {
    /**
     * CATEGORY_VIEW's name is used as the path of logCategoryScreen's screen hit.
     */
    public enum ScreenName {
        PAGE, CATEGORY_VIEW, WEB_PAGE, PRODUCT_DETAIL
    }

    public enum ListScreen {
        RECENTLY_LIST, FAVORITES_LIST, PRODUCT_LIST
    }

    /**
     * A screen view waiting to be sent; the tracker keeps one and callers name it before each send.
     */
    public static final class ScreenView {
        public String screenName;

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }
    }

    /**
     * Set only inside the synchronized getInstance.
     */
    private static AnalyticsTracker instance;

    public final TrackingEvent event = new TrackingEvent();
    public final ScreenView screenViewEvent = new ScreenView();
    /**
     * Grows by one map per hit. addHit locks on this list, so code that iterates it needs the same
     * lock to see a consistent list.
     */
    public final List<Map<String, String>> hits = new ArrayList<>();
    /**
     * Maps an action key to its Adjust event token. It stays null until startAdjust, and adjust()
     * sends nothing while it is null.
     */
    public Map<String, String> adjustTokens;
    public FirebaseAnalytics firebaseAnalytics;
    public FacebookLogger facebookLogger = new FacebookLogger();
    public TrackParams trackParams;
    public InstallClient installClient;
    public InstallContext installContext;
    public Context applicationContext;
    /**
     * Once set, it is copied into every later hit and into slot 2 of the custom variables.
     */
    public String userId;
    public boolean adjustStarted;

    /**
     * Creates the shared instance on the first call, and later calls return that same object.
     */
    public static synchronized AnalyticsTracker getInstance() {
        // The method is synchronized, so two threads that race on first use still get one
        // instance.
        if (instance == null) {
            instance = new AnalyticsTracker();
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(null);
        }
        return instance;
    }

    public void send(TrackingEvent trackingEvent) {
        Map<String, String> hit = newHit("event");
        hit.put("action", trackingEvent.action);
        hit.put("category", trackingEvent.category);
        hit.put("label", trackingEvent.label);
        // A null value stays a null entry rather than the text "null".
        hit.put("value", trackingEvent.value == null ? null : trackingEvent.value.toString());
        addHit(hit);
    }

    public void trackScreen(String path) {
        // With no title, the hit still gets a "title" key whose value is null.
        trackScreen(path, null);
    }

    public void trackScreen(String path, String title) {
        Map<String, String> hit = newHit("screen");
        hit.put("path", path);
        hit.put("title", title);
        addHit(hit);
    }

    public void sendScreenView(ScreenView screenView) {
        // Only the name is sent, as the path, with no title.
        trackScreen(screenView.screenName);
    }

    /**
     * A named app event; data adds its entries to the hit.
     */
    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Map<String, String> data) {
        Map<String, String> hit = newHit("event");
        hit.put("action", name);
        // Category and label are fixed. data is added after them, so a data key such as "action",
        // "label" or "type" replaces the value set here.
        hit.put("category", TrackingEvent.EventCategory.APPLICATION.toString());
        hit.put("label", "ANDROID");
        if (data != null) {
            hit.putAll(data);
        }
        addHit(hit);
    }

    /**
     * Writes the visit-scope variables every hit carries: the platform and, once known, the user.
     */
    public void fillCustomVariables(CustomVariableSet variables) {
        // Slot 1 is always the platform. Slot 2 is written only once userId is set, so before
        // identifyUser the set keeps whatever it had there.
        variables.put(1, "platform", "ANDROID");
        if (userId != null) {
            variables.put(2, "userId", userId);
        }
    }

    public void identifyUser(String customerId, String action) {
        // userId is set before logging, so every later hit carries this id. The event itself goes
        // to the event client with entity "customer".
        userId = customerId;
        logCustomerEvent(customerId, action);
    }

    public void trackEntityEvent(String id, String action) {
        // A null entity leaves only "id" in the parameters, and a null id leaves them empty.
        EventClient.getInstance().track(action, entity(null, id));
    }

    public void logCustomerEvent(String customerId, String action) {
        EventClient.getInstance().track(action, entity("customer", customerId));
    }

    public void logProductAction(String productId, String action) {
        EventClient.getInstance().track(action, entity("product", productId));
    }

    public void trackWishlistChange(String productId) {
        // Sent only to Adjust, under the token key "wishlist_change".
        adjust("wishlist_change", "entity", "product", "id", productId);
    }

    public void trackShare(String productId) {
        adjust("share", "entity", "product", "id", productId);
        // A share goes to Adjust and Branch with the same pairs, but not to the event client.
        branch("share", "entity", "product", "id", productId);
    }

    public void trackOrderPlaced(String orderId) {
        EventClient.getInstance().track("order_created", entity("order", orderId));
    }

    public void logCheckoutStarted(String source) {
        // There is no id, so the parameters hold only entity "checkout" and source.
        Map<String, Object> params = entity("checkout", null);
        params.put("source", source);
        EventClient.getInstance().track("checkout_type", params);
    }

    public void trackOrderAction(String orderId, String action) {
        EventClient.getInstance().track(action, entity("order", orderId));
    }

    public void trackOrderActionAdjust(String orderId, String action) {
        adjust(action, "entity", "order", "id", orderId);
    }

    public void trackOrderActionBranch(String orderId, String action) {
        branch(action, "entity", "order", "id", orderId);
    }

    public void logViewEvent(String entity, String id, String name) {
        // The entity is lower-cased with the default locale to form the entity name. A null entity
        // throws NullPointerException here.
        Map<String, Object> params = entity(entity.toLowerCase(), id);
        params.put("name", name);
        EventClient.getInstance().track("page_view", params);
    }

    public void recordViewEvent(String entity, String id, String name) {
        adjust("page_view", "entity", entity.toLowerCase(), "id", id, "name", name);
    }

    public void sendViewEvent(String entity, String id, String name) {
        branch("page_view", "entity", entity.toLowerCase(), "id", id, "name", name);
    }

    public void logCategoryView(String categoryId) {
        EventClient.getInstance().track("category_view", entity("category", categoryId));
    }

    public void logCategoryVisit(String categoryId) {
        adjust("category_view", "entity", "category", "id", categoryId);
    }

    public void logCategoryScreen(String categoryId) {
        trackScreen(ScreenName.CATEGORY_VIEW.toString(), categoryId);
    }

    public void removeFromCart(String title, String variantId, int quantity) {
        Map<String, Object> params = entity("variant", variantId);
        params.put("title", title);
        params.put("quantity", quantity);
        EventClient.getInstance().track("remove_from_cart", params);
    }

    public void removeFromCartAdjust(String title, String variantId, int quantity) {
        // The quantity is passed as text because adjust() and branch() take only string pairs, so
        // 3 goes as "3".
        adjust("remove_from_cart", "id", variantId, "title", title, "quantity", String.valueOf(quantity));
    }

    public void removeFromCartBranch(String title, String variantId, int quantity) {
        branch("remove_from_cart", "id", variantId, "title", title, "quantity", String.valueOf(quantity));
    }

    /**
     * One item of a Firebase e-commerce event. A null id, name or price is left out.
     */
    public Parcelable createFirebaseItem(String id, String name, int quantity, Double price) {
        // The keys are Firebase's item parameter names. quantity is always put, as a long, and
        // each of the others only when it is not null.
        Bundle item = new Bundle();
        if (id != null) {
            item.putString("item_id", id);
        }
        if (name != null) {
            item.putString("item_name", name);
        }
        item.putLong("quantity", quantity);
        if (price != null) {
            item.putDouble("price", price);
        }
        return item;
    }

    public boolean isInstallTrackingEnabled() {
        // Both the client and its context must be set. Either one alone counts as disabled.
        return installClient != null && installContext != null;
    }

    public void startAdjust() {
        // Marked started even when the flags give no tokens.
        adjustStarted = true;
        // Each call reloads the tokens, replacing the earlier map.
        adjustTokens = FeatureFlags.getIntegrationValues("adjust", "tokens");
    }

    private Map<String, String> newHit(String type) {
        Map<String, String> hit = new LinkedHashMap<>();
        // The order is type, then visit parameters, then user id. So a visit parameter with
        // USER_ID's key is overwritten by userId, and a visit parameter keyed "type" overwrites
        // the type.
        hit.put("type", type);
        if (trackParams != null) {
            hit.putAll(trackParams.values);
        }
        if (userId != null) {
            hit.put(TrackParam.USER_ID.key, userId);
        }
        return hit;
    }

    private void addHit(Map<String, String> hit) {
        // Locks on the list itself, so concurrent senders do not lose a hit.
        synchronized (hits) {
            hits.add(hit);
        }
    }

    private static Map<String, Object> entity(String entity, String id) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A null entity or id is left out rather than stored as a null entry.
        if (entity != null) {
            params.put("entity", entity);
        }
        if (id != null) {
            params.put("id", id);
        }
        return params;
    }

    private void adjust(String tokenKey, String... keysAndValues) {
        // With no token map, or no token for this key, the event is dropped without any error.
        if (adjustTokens == null || adjustTokens.get(tokenKey) == null) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(adjustTokens.get(tokenKey));
        // The arguments are read as key, value pairs, and an odd trailing key is ignored. For
        // example ("id", "7", "title") adds only id=7.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            adjustEvent.addCallbackParameter(keysAndValues[i], keysAndValues[i + 1]);
            // Each pair goes on both as a callback parameter and as a partner parameter.
            adjustEvent.addPartnerParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        Adjust.trackEvent(adjustEvent);
    }

    private void branch(String name, String... keysAndValues) {
        TrackedBranchEvent branchEvent = new TrackedBranchEvent(name);
        // Pairs are read the same way as in adjust(). There is no token check, so every call
        // builds and logs an event.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            branchEvent.addCustomData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Logged with whatever applicationContext holds at the time of the call.
        branchEvent.log(applicationContext);
    }

    public void trackAddToCart(CartItem item, int quantity, String source) {
        // The variant id and title come from the cart item, while quantity is the amount just
        // added, passed in separately.
        Map<String, Object> params = entity("variant", item.getVariantId());
        params.put("title", item.getTitle());
        params.put("quantity", quantity);
        params.put("source", source);
        EventClient.getInstance().track("add_to_cart", params);
    }

    public void trackAddToCartAdjust(CartItem item, int quantity, String source) {
        adjust("add_to_cart", "id", item.getVariantId(), "title", item.getTitle(), "quantity", String.valueOf(quantity), "source", source);
    }

    public void trackAddToCartBranch(CartItem item, int quantity, String source) {
        branch("add_to_cart", "id", item.getVariantId(), "title", item.getTitle(), "quantity", String.valueOf(quantity), "source", source);
    }

    /** A screen view of screenName at pathId (the screen's own path when pathId is null). */
    public void trackScreenEvent(String screenName, String pathId) {
        // For example, screenName "PRODUCT" and pathId "42" give the path "PRODUCT/42".
        trackScreen(pathId == null ? screenName : screenName + "/" + pathId);
    }

    /** A product card tapped in the list named source. */
    public void trackItemClick(String source, model.Product product) {
        // Passed through logEvent, so the hit gets the fixed action, category and label first,
        // then list and productId.
        Map<String, String> data = new java.util.HashMap<>();
        data.put("list", source);
        data.put("productId", product.getProductId());
        logEvent("item_click", data);
    }
}
