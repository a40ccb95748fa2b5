package androidx.emoji2.text.flatbuffer;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.ProfileStore;
import app.model.CartItem;

/**
 * App helper left in this package: the basket's keys (its lines' variant ids).
 */
public final class a_2 {

    public static Iterator b(BelritoApplication app) {
        List<String> keys = new ArrayList<>();
        for (CartItem item : ProfileStore.getCartItems()) {
            keys.add(item.getVariantId());
        }
        return keys.iterator();
    }
}
