package app.ui;

import java.util.Iterator;

public final class OrderItemIterators {

    /**
     * Throws NullPointerException if p() or n() returns null.
     */
    public static Iterator getIterator(storefront.AppState.Order order) {
        return order.p().n().iterator();
    }
}
