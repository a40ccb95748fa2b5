/*
 * Saves a key/value pair on the application instance, empties its cached-id set, and then rebuilds
 * the basket. If cart ids exist, the basket fetches the checkout for the first id. Otherwise it
 * clears the basket views and refreshes the prices.
 */
package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;
import java.util.Set;

public final class BasketLoadRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final String key;
    public final String value;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        String key = this.key;
        String value = this.value;
        Objects.requireNonNull(activity);
        BelritoApplication.instance.storeEntry(key, value);
        // Clearing happens after the entry is stored and before cart ids are read, so the lookup
        // below starts with no cached ids.
        BelritoApplication.instance.getCachedIds().clear();
        Set<String> set = BelritoApplication.instance.getCartIds();
        if (set != null) {
            // Expects a non-empty set when it is non-null, because get() on an empty stream throws
            // NoSuchElementException. Which id counts as first depends on the set's iteration
            // order.
            activity.fetchCheckout(set.stream().findFirst().get(), true);
        } else {
            activity.clearBasketViews();
            activity.refreshPriceViews();
        }
    }

    public BasketLoadRunnable(CommonBasketActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }
}
