/*
 * Sits between a translation request and the caller's callback: it reads the service's JSON
 * answer, writes each translated value into the raw response data of an order line or its variant,
 * and then passes on the same order list, now changed.
 */
package app.callbacks2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback3;
import app.translation.JsonEntry;
import graphsupport.ResponseObject;
import storefront.AppState;

/**
 * Puts the translated line and variant titles back on the orders' lines (entry index = order,
 * itemIndex = line), then gives the callback the orders; a failed translation gives it false.
 */
public final class OrderItemsCallback implements ResultCallback3 {
    public final ArrayList<JsonEntry> entries;
    public final List<AppState.OrderEdge> orders;
    public final ResultCallback3 callback;

    public OrderItemsCallback(ArrayList<JsonEntry> entries, List<AppState.OrderEdge> orders, ResultCallback3 callback) {
        this.entries = entries;
        this.orders = orders;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (!success) {
            callback.onResult(false);
            return;
        }
        JSONObject response = (JSONObject) results[0];
        // A "texts" array marks a LangShop answer, which is matched to the sent entries by
        // position; otherwise the custom service's entries are read back with their own indexes.
        List<JsonEntry> translated = response.has("texts") ? ProductJsonParser.parseEntries(response, entries) : ProductJsonParser.parseResponseEntries(response, entries);
        for (JsonEntry entry : translated) {
            AppState.OrderItem line = orders.get(entry.index).getNode().getLineItems().getEdges().get(entry.itemIndex).getNode();
            // An entry keyed "keyVariantType" retitles the line's variant; any other key retitles
            // the line itself.
            ResponseObject target = "keyVariantType".equals(entry.key) ? line.getVariant() : line;
            target.responseData.put("title", entry.value);
        }
        callback.onResult(true, orders);
    }
}
