package klaviyo;

import com.google.gson.annotations.SerializedName;

import storefront.AppState;

/**
 * Properties of an "Order Track Page Opened" event: the order and the name the screen gives it.
 */
public class OrderTrackingEvent {
    @SerializedName("OrderID")
    public final String orderId;
    @SerializedName("OrderName")
    public final String orderName;
    @SerializedName("$value")
    public final String value;
    @SerializedName("Currency")
    public final String currency;

    public OrderTrackingEvent(AppState.Order order, String name) {
        this.orderId = order.getId() != null ? order.getId().value : null;
        this.orderName = name;
        this.value = order.getTotalPrice() != null ? order.getTotalPrice().getAmount() : null;
        this.currency = order.getCurrencyCode();
    }
}
