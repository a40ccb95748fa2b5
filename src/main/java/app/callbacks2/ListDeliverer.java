/*
 * Persists a list and hands it to a ResultCallback3. On success the first argument is the list,
 * otherwise the fallback items are used. Either way the callback is told true.
 */
package app.callbacks2;

import java.util.List;

import app.shopify.ResultCallback3;

public final class ListDeliverer implements Runnable {

    public final boolean success; public final Object[] args; public final ResultCallback3 callback; public final List items;

    public ListDeliverer(boolean success, Object[] args, ResultCallback3 callback, List items) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.items = items;
    }

    public void run() {
        if (this.success) {
            // args must hold a List at index 0 when success is true, or the cast or index fails.
            ProfileStore.persistItems((List) this.args[0]);
            this.callback.onResult(true, this.args[0]);
            return;
        }
        ProfileStore.persistItems(this.items);
        this.callback.onResult(true, this.items);
    }
}
