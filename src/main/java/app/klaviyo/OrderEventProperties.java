package app.klaviyo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import klaviyo.OrderTrackingEvent;
import storefront.AppState;

/**
 * Properties of an order event ("Reorder Clicked"): the order's id, total, currency and item names.
 */
public class OrderEventProperties extends OrderTrackingEvent {
    @SerializedName("ItemNames")
    public final List<String> itemNames = new ArrayList<>();

    public OrderEventProperties(AppState.Order order) {
        super(order, null);
        if (order.getLineItems() != null) {
            for (AppState.OrderLine line : order.getLineItems().getEdges()) {
                itemNames.add(line.getNode().getTitle());
            }
        }
    }
}
