/*
 * Builds an addToCart event for one basket line and hands it to the event client. Entity is set to
 * "variants", and the variant id, name, quantity, prices, currency, origin, basket id and path
 * become the parameters.
 */
package app.tracking;

import eventclient.EventClient;

import java.util.HashMap;

/**
 * Sends one basket line to the event client as an addToCart event.
 */
public class ItemTracker {
    private static ItemTracker instance;

    /**
     * Lazily creates the single instance. The method is synchronized, so two threads calling at
     * once cannot create two instances.
     */
    public static synchronized ItemTracker getInstance() {
        if (instance == null) {
            instance = new ItemTracker();
        }
        return instance;
    }

    public void trackItem(String variantId, String name, Integer quantity, int price, Double discountedPrice,
            String currency, String origin, String basketId, String path) {
        // Null arguments such as a missing discountedPrice are stored as null values under their
        // keys, not left out.
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity", "variants");
        params.put("id", variantId);
        params.put("name", name);
        params.put("quantity", quantity);
        params.put("price", price);
        params.put("discountedPrice", discountedPrice);
        params.put("currency", currency);
        params.put("origin", origin);
        params.put("basketId", basketId);
        params.put("path", path);
        EventClient.getInstance().track("addToCart", params);
    }
}
