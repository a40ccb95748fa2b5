/*
 * Collects the variant id of every ProfileStore cart line into a new list and returns an iterator
 * over it.
 */
package app.ui;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.ProfileStore;
import app.model.CartItem;

/**
 * The basket's keys (its lines' variant ids).
 */
public final class BasketVariantIds {

    /**
     * The app argument goes unused, and duplicate ids are kept in line order.
     */
    public static Iterator iterator(BelritoApplication app) {
        List<String> keys = new ArrayList<>();
        for (CartItem item : ProfileStore.getCartItems()) {
            keys.add(item.getVariantId());
        }
        return keys.iterator();
    }
}
