/*
 * Each test starts the app with StartUp.start, calls one AnalyticsEvents method, and reads the
 * newest entry recorded by the tracker, EventClient, the Klaviyo client, Firebase or Branch.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.model.CartItem;

import branch.TrackedBranchEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import eventclient.EventClient;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

import klaviyo.KlaviyoClient;

import model.Product;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    /**
     * Opened on the default Realm for each test instance, and used only by the clearing step that
     * runs after each test.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    @Test
    public void addToCartReachesTrackerEventClientAndKlaviyo() throws Exception {
        StartUp.start();
        Product product = new Product();
        product.setId("gid://shopify/Product/7");
        product.setTitle("Mug");
        product.setPrice(12.5);
        CartItem item = new CartItem();
        item.setVariantId("gid://shopify/ProductVariant/71");
        item.setProductId("gid://shopify/Product/7");
        item.setTitle("Mug / Blue");
        item.setProductName("Mug Blue");
        item.setNamePrefix("Gift ");

        // Quantity 2 and source quickAdd are both expected back in the EventClient params.
        AnalyticsEvents.getInstance().trackAddToCart(product, item, 2, "quickAdd");

        List<Map<String, String>> hits = AnalyticsTracker.getInstance().hits;
        // Only the last hit is read, so hits recorded earlier don't affect the check.
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("ADD_BASKET", hit.get("action"));
        assertEquals("BASKET", hit.get("category"));
        // The tracker's label is the variant id, not the product id.
        assertEquals("gid://shopify/ProductVariant/71", hit.get("label"));
        List<EventClient.SentEvent> sent = EventClient.getInstance().sentEvents;
        Map<String, Object> params = sent.get(sent.size() - 1).params;
        // EventClient takes the line's title, while Klaviyo below takes its product name; neither
        // expected value carries the Gift prefix.
        assertEquals("Mug / Blue", params.get("title"));
        // The expected value is a boxed Integer, so a quantity stored as a Long would fail.
        assertEquals(2, params.get("quantity"));
        assertEquals("quickAdd", params.get("source"));
        // The Klaviyo payload is the product's, with the added line's name and variant.
        JSONObject body = KlaviyoClient.posted.get(KlaviyoClient.posted.size() - 1).body;
        JSONObject attributes = body.getJSONObject("data").getJSONObject("attributes");
        assertEquals("Added To Cart", attributes.getJSONObject("metric").getJSONObject("data")
                .getJSONObject("attributes").getString("name"));
        JSONObject properties = attributes.getJSONObject("properties");
        assertEquals("Mug Blue", properties.getString("ProductName"));
        assertEquals("gid://shopify/ProductVariant/71", properties.getString("VariantID"));
        // The line has no price, so 12.5 must come from the product; the zero delta demands an
        // exact match.
        assertEquals(12.5, properties.getDouble("Price"), 0.0);
    }

    @Test
    public void wishlistAdditionOfAProductWithoutAPriceReachesFirebase() throws Exception {
        StartUp.start();
        Product product = new Product();
        product.setId("gid://shopify/Product/8");
        product.setTitle("Gift wrap");
        product.setCurrencyCode("USD");
        product.setFavorite(true);

        // The product is already marked as a favourite, and the call is expected to log an
        // addition.
        AnalyticsEvents.getInstance().trackFavouriteToggled(product);

        List<FirebaseAnalytics.LoggedEvent> events = AnalyticsTracker.getInstance().firebaseAnalytics.a.events;
        FirebaseAnalytics.LoggedEvent event = events.get(events.size() - 1);
        assertEquals("add_to_wishlist", event.name);
        assertEquals("USD", event.params.getString("currency"));
        // With no price set, the event carries a currency but no value key.
        assertFalse(event.params.containsKey("value"));
    }

    @Test
    public void wishlistAdditionWithBranchOnLogsTheAdditionAlone() throws Exception {
        StartUp.start();
        // Branch switched on in the stored config for this branch (the stand-in's config has it off).
        Realm.getDefaultInstance().executeTransaction(r -> ProfileStore.getSettings(r).setAnalyticsConfig(
                ProfileStore.getSettings(r).getAnalyticsConfig().replaceFirst("\\{", "{\"branch\": {\"enabled\": true}, ")));
        Product product = new Product();
        product.setId("gid://shopify/Product/9");
        product.setTitle("Mug");
        product.setPrice(12.5);
        product.setFavorite(true);
        // The recorded list is static, so it is emptied first to leave only this call's events.
        TrackedBranchEvent.logged.clear();

        AnalyticsEvents.getInstance().trackFavouriteToggled(product);

        // Exactly one Branch event, ADD_TO_WISHLIST, is expected for a favourite addition.
        assertEquals(List.of("ADD_TO_WISHLIST"), TrackedBranchEvent.logged.stream().map(event -> event.eventName).toList());
    }
}
