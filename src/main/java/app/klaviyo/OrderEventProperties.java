package app.klaviyo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.OrderItemIterators;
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
        Iterator iterator = OrderItemIterators.getIterator(order);
        while (iterator.hasNext()) {
            itemNames.add(((AppState.OrderLine) iterator.next()).getNode().getTitle());
        }
    }
}
