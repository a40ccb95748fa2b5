package app.shopify;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.callbacks2.ActionCallback;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import app.model.Showcase;

/**
 * Writes the products of one showcase to Realm, then reports.
 */
public final class ShowcaseUpdateTask implements Runnable {
    public final boolean success;
    public final HashMap updates;
    public final ActionCallback callback;

    public ShowcaseUpdateTask(boolean success, HashMap items, ActionCallback showcaseList) {
        this.success = success;
        this.updates = items;
        this.callback = showcaseList;
    }

    @Override
    public final void run() {
        HashMap map = this.updates;
        ActionCallback callback = this.callback;
        if (this.success) {
            Realm realm = Realm.getDefaultInstance();
            try {
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                // Only the first map entry is used. Its key must be a Showcase and its value a
                // RealmList of Product. An empty map throws NoSuchElementException, which the
                // catch below handles.
                Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                RealmList realmList = new RealmList();
                for (Product product : (RealmList<Product>) entry.getValue()) {
                    realmList.add((Product) realm.copyToRealmOrUpdate(product));
                }
                Showcase showcase = (Showcase) entry.getKey();
                showcase.setProducts(realmList);
                realm.copyToRealmOrUpdate(showcase);
                realm.commitTransaction();
            } catch (Exception e) {
                // A failure is logged and its writes cancelled; the callback receives false.
                Log.e("showcaseTest", "updateShowcaseItem " + map);
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
                callback.onResult(false);
                return;
            }
            realm.close();
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }
}
