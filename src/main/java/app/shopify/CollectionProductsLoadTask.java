/*
 * Builds one page of collection products after a collection query. It copies the products already
 * shown into a new list, converts the collection's product edges and saves them through
 * ProfileStore. CollectionProductLoadCallback then carries on with the earlier list, the
 * collection and the listener. A page with no edges goes to the listener directly as an empty
 * page.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import app.callbacks2.PageLoadListener;
import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import storefront.AppState.Collection;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import model.SearchSort;

public final class CollectionProductsLoadTask implements Runnable {
    public final RealmList products;
    public final Collection collection;
    public final Activity activity;
    public final String handle;
    public final PageLoadListener listener;
    public final SearchSort sort;
    public final ArrayList productList;

    public CollectionProductsLoadTask(RealmList realmList, Collection collection2, Activity activity2, String str, PageLoadListener pageLoadListener, SearchSort filterSort, ArrayList arrayList) {
        this.products = realmList;
        this.collection = collection2;
        this.activity = activity2;
        this.handle = str;
        this.listener = pageLoadListener;
        this.sort = filterSort;
        this.productList = arrayList;
    }

    @Override
    public final void run() {
        RealmList pl = this.products;
        Collection collection = this.collection;
        Activity act = this.activity;
        String hndl = this.handle;
        PageLoadListener listener = this.listener;
        SearchSort sort = this.sort;
        ArrayList filtered = this.productList;
        // A fresh list is passed on rather than the earlier one. A null earlier list just gives an
        // empty start.
        RealmList rl = new RealmList<>();
        if (pl != null)
            rl.addAll(pl);
        if (collection.products().edges().size() > 0) {
            RealmList<Product> plfiltered = ProductConverter.toProducts(collection.products().edges());
            Realm realm = Realm.getDefaultInstance();
            // The listener is not called on this path, because CollectionProductLoadCallback
            // receives everything it needs. The default Realm instance is closed as soon as
            // saveProducts returns.
            ProfileStore.saveProducts(plfiltered, new CollectionProductLoadCallback(rl, collection, act, hndl, listener, sort, filtered));
            realm.close();
            return;
        }
        // For an empty page the listener gets an empty list, null and zero counts, but the
        // hasNextPage flag and the product filters are still passed through from the response.
        listener.onPageLoaded(new RealmList<>(), null, 0, collection.products().pageInfo().hasNextPage(), collection.products().productFilters(), 0);
    }
}
