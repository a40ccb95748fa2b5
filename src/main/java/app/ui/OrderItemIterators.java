package app.ui;

import java.util.Iterator;

public final class OrderItemIterators {

    /**
     * Throws NullPointerException if getLineItems() or getEdges() returns null.
     */
    public static Iterator getIterator(storefront.AppState.Order order) {
        return order.getLineItems().getEdges().iterator();
    }
}
