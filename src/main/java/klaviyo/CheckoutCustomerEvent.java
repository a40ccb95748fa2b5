/*
 * Turns a checkout's user info into the properties of an order event: id, total and currency, plus
 * one Item per cart line and a parallel list of the line titles.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import storefront.AppState;

/**
 * Properties of an "Order Placed" event: the checkout's id, total and lines.
 */
public class CheckoutCustomerEvent {
    /**
     * One cart line as serialized under Items, with capitalised keys; its price is a string
     * amount.
     */
    public static class Item {
        @SerializedName("ProductName")
        public String productName;
        @SerializedName("Quantity")
        public Integer quantity;
        @SerializedName("ItemPrice")
        public String itemPrice;
    }

    @SerializedName("$event_id")
    public final String eventId;
    @SerializedName("$value")
    public final String value;
    @SerializedName("Currency")
    public final String currency;
    @SerializedName("ItemNames")
    public final List<String> itemNames = new ArrayList<>();
    @SerializedName("Items")
    public final List<Item> items = new ArrayList<>();

    /**
     * Id, total and currency fall back to null when their source is missing, and Gson then leaves
     * those keys out by default.
     */
    public CheckoutCustomerEvent(AppState.UserInfo userInfo) {
        this.eventId = userInfo.getId() != null ? userInfo.getId().value : null;
        this.value = userInfo.getTotalPrice() != null ? userInfo.getTotalPrice().getAmount() : null;
        this.currency = userInfo.getTotalPrice() != null ? userInfo.getTotalPrice().getCurrencyCode() : null;
        if (userInfo.getLineItems() != null) {
            // Lines are copied in edge order, so itemNames.get(i) is the title of items.get(i),
            // and duplicate titles are kept; the edges list itself must not be null.
            for (AppState.CartItem edge : userInfo.getLineItems().getEdges()) {
                Item item = new Item();
                item.productName = edge.getNode().getTitle();
                item.quantity = edge.getNode().getQuantity();
                // A line without a variant or variant price gets no ItemPrice; e.g. a cap with
                // quantity 1 and no variant yields ProductName "Cap", Quantity 1 and no ItemPrice
                // key.
                if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                    item.itemPrice = edge.getNode().getVariant().getPrice().getAmount();
                }
                itemNames.add(item.productName);
                items.add(item);
            }
        }
    }
}
