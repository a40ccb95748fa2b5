package app.ui;

import java.util.Iterator;

public final class CartItemIterators {

    /**
     * Throws NullPointerException if r() or n() returns null.
     */
    public static Iterator getIterator(da.o_2.l1_2 userInfo) {
        return userInfo.r().n().iterator();
    }
}
