package app.tracking;

import eventclient.EventClient;

import java.util.HashMap;

/**
 * Sends the opening of a category's product list to the event client.
 */
public final class ProductTracker {
    public static void trackCategory(String categoryId, String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity", "collections");
        params.put("id", categoryId);
        params.put("name", name);
        EventClient.getInstance().track("categoryDetail", params);
    }
}
