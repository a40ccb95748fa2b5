package app.shopify;

import android.app.Activity;

import storefront.AppState;

import io.realm.RealmList;

import java.util.List;

import model.SearchSort;

import app.callbacks2.AppNavigation;
import app.callbacks2.PageLoadListener;

/**
 * Collects product pages into one list until the search page limit is reached or the backend has
 * no next page, then delivers the list to the listener. Otherwise it requests the next page,
 * passing the same list so results keep accumulating.
 */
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
        boolean queryIdKnown = this.success;
        Object[] productsResult = this.results;
        RealmList products = this.products;
        AppState.ProductConnection productsQuery = this.connection;
        Activity context = this.activity;
        List queryIdChain = this.edges;
        SearchSort sortFilter = this.sort;
        PageLoadListener loader = this.listener;
        if (queryIdKnown) {
            // results[0] holds this page's stored products as a list. A null entry simply adds
            // nothing.
            java.util.List storeResult = (java.util.List) productsResult[0];
            if (storeResult != null) {
                products.addAll(storeResult);
            }
            int searchPageLimit = AppNavigation.getMaxProductCount();
            // With a limit of 20 and 8 products collected, the next page is fetched from the last
            // edge's cursor. At 20 or more, or with no next page, the list is delivered. On this
            // path edges must hold at least one element.
            if (products.size() >= searchPageLimit || !productsQuery.getPageInfo().getHasNextPage()) {
                loader.onPageLoaded(products, ((AppState.ProductEdge) queryIdChain.get(queryIdChain.size() - 1)).getCursor(), products.size(), productsQuery.getPageInfo().getHasNextPage(), productsQuery.getFilters(), 0);
                return;
            }
            AppDataSync.searchProducts(context, ((AppState.ProductEdge) queryIdChain.get(queryIdChain.size() - 1)).getCursor(), sortFilter, loader, products);
            return;
        }
        // On failure an empty list with no cursor or filters is delivered, still carrying the
        // connection's hasNextPage value, so the connection must be non-null here too.
        loader.onPageLoaded(new RealmList<>(), null, 0, productsQuery.getPageInfo().getHasNextPage(), null, 0);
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
