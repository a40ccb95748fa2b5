package app.shopify;

import android.app.Activity;

import java.util.List;

import app.callbacks2.PageLoadListener;
import io.realm.RealmList;
import model.SearchSort;
import storefront.AppState;
import storefront.AppState.ProductEdge;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;

/**
 * Reports a stored page of search results: the earlier items with this page's products after them,
 * the last edge's cursor (to ask for the next page), hasNextPage, the answer's filters and the
 * total count. A failed save reports the earlier items alone.
 */
public final class ProductSearchRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final AppState.ProductSearchRequest connection;
    public final Activity activity;
    public final String keyword;
    public final String collectionHandle;
    public final List tags;
    public final List edges;
    public final SearchSort sort;
    public final PageLoadListener listener;
    public final ArticleResponse response;

    public ProductSearchRunnable(boolean success, Object[] results, RealmList items, AppState.ProductSearchRequest connection, Activity activity, String keyword, String collectionHandle, List tags, List edges, SearchSort sort, PageLoadListener listener, ArticleResponse response) {
        this.success = success;
        this.results = results;
        this.items = items;
        this.connection = connection;
        this.activity = activity;
        this.keyword = keyword;
        this.collectionHandle = collectionHandle;
        this.tags = tags;
        this.edges = edges;
        this.sort = sort;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        if (success && results[0] != null) {
            items.addAll((List) results[0]);
        }
        String cursor = ((ProductEdge) edges.get(edges.size() - 1)).getCursor();
        List filters = (List) ((QueryRoot) ((GraphSuccess) response).result.data).search().get("productFilters");
        listener.onPageLoaded(items, cursor, items.size(), connection.pageInfo().hasNextPage(), filters, connection.totalCount());
    }
}
