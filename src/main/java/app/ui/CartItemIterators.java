package app.ui;

import java.util.Iterator;

public final class CartItemIterators {

    /**
     * Throws NullPointerException if getLineItems() or getEdges() returns null.
     */
    public static Iterator getIterator(storefront.AppState.UserInfo userInfo) {
        return userInfo.getLineItems().getEdges().iterator();
    }
}
