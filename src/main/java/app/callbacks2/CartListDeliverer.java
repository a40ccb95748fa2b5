/*
 * Persists a list and then passes it to a ResultCallback3. On success the first argument is the
 * list. Otherwise the fallback items are used. Either way the callback receives true.
 */
package app.callbacks2;

import app.shopify.ResultCallback3;

import java.util.List;

public final class CartListDeliverer implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback3 callback;
    public final List items;

    public CartListDeliverer(boolean success, Object[] args, ResultCallback3 callback, List items) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.items = items;
    }

    public void run() {
        if (this.success) {
            ProfileStore.persistItems((List) this.args[0]);
            this.callback.onResult(true, this.args[0]);
            return;
        }
        // A failed result is not passed on: the stored fallback list is delivered as a success
        // instead.
        ProfileStore.persistItems(this.items);
        this.callback.onResult(true, this.items);
    }
}
