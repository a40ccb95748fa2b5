/*
 * Keeps collecting product search pages into one shared RealmList until enough products are
 * gathered or no pages remain. On success it adds this page's stored products and checks the count
 * limit and the connection's next-page flag. It then either reports everything to the listener or
 * starts another search from the last edge's cursor with the same list, so the next run continues
 * adding to that list.
 */
package app.shopify;

import android.app.Activity;

import storefront.AppState;

import io.realm.RealmList;

import java.util.List;

import model.SearchSort;

import app.callbacks2.AppNavigation;
import app.callbacks2.PageLoadListener;

public final class ProductPageLoader implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final List edges;
    public final PageLoadListener listener;
    public final SearchSort sort;
    public final AppState.ProductConnection connection;
    public final RealmList products;
    public final Activity activity;

    @Override // java.lang.Runnable
    public final void run() {
        if (success) {
            // results[0] holds this page's stored products as a list. A null entry simply adds
            // nothing.
            java.util.List storeResult = (java.util.List) results[0];
            if (storeResult != null) {
                products.addAll(storeResult);
            }
            int searchPageLimit = AppNavigation.getMaxProductCount();
            // Example: with a limit of 20, 12 products and hasNextPage true, another page is
            // fetched. At 20 or more, or when no next page exists, the result is reported.
            if (products.size() >= searchPageLimit || !connection.getPageInfo().getHasNextPage()) {
                // The cursor of the last edge is passed on so the listener can resume from there.
                // The count reported is the size of the whole accumulated list, not just this
                // page.
                listener.onPageLoaded(products, ((AppState.ProductEdge) edges.get(edges.size() - 1)).getCursor(), products.size(), connection.getPageInfo().getHasNextPage(), connection.getFilters(), 0);
                return;
            }
            AppDataSync.searchProducts(activity, ((AppState.ProductEdge) edges.get(edges.size() - 1)).getCursor(), sort, listener, products);
            return;
        }
        // A failed load reports an empty list, a null cursor and zero products, but still passes
        // along the connection's hasNextPage value.
        listener.onPageLoaded(new RealmList<>(), null, 0, connection.getPageInfo().getHasNextPage(), null, 0);
    }

    public ProductPageLoader(boolean success, Object[] results, RealmList products, AppState.ProductConnection connection, Activity activity, List edges, SearchSort sort, PageLoadListener listener) {
        this.success = success;
        this.results = results;
        this.products = products;
        this.connection = connection;
        this.activity = activity;
        this.edges = edges;
        this.sort = sort;
        this.listener = listener;
    }
}
