package app.ui;

import java.util.Iterator;

public final class CartItemIterators {

    /**
     * Throws NullPointerException if r() or n() returns null.
     */
    public static Iterator getIterator(storefront.AppState.UserInfo userInfo) {
        return userInfo.r().n().iterator();
    }
}
