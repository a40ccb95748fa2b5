/*
 * On success it saves the item list through ProfileStore and hands the save result to a Navigator
 * built from the map and callback. On failure it reports false to the callback at once.
 */
package app.shopify;

import java.util.HashMap;
import java.util.List;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProfileStore;
import io.realm.Realm;

public final class ProductListTask implements Runnable {
    public final boolean success;
    public final List items;
    public final HashMap map;
    public final ActionCallback callback;

    public ProductListTask(boolean success, List list, HashMap hashMap, ActionCallback callback) {
        this.success = success;
        this.items = list;
        this.map = hashMap;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        List list = this.items;
        HashMap hashMap = this.map;
        ActionCallback callback = this.callback;
        if (success) {
            // The default Realm instance stays open around saveProducts and is closed as soon as
            // that call returns.
            Realm realm = Realm.getDefaultInstance();
            ProfileStore.saveProducts(list, new Navigator(hashMap, callback));
            realm.close();
        } else {
            callback.onResult(false);
        }
    }
}
