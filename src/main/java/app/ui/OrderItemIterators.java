package app.ui;

import java.util.Iterator;

public final class OrderItemIterators {

    /**
     * Throws NullPointerException if p() or n() returns null.
     */
    public static Iterator getIterator(da.o_2.b8_2 order) {
        return order.p().n().iterator();
    }
}
