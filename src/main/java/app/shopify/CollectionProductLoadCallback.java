/*
 * Receives the result of saving a page of a collection's products and posts a ProductPageTask to
 * the main looper. The task gets the earlier items, the collection, the activity, the category id,
 * the listener, the sort and the filters that were captured when the request was made.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import android.app.Activity;

import java.util.ArrayList;

import app.callbacks2.PageLoadListener;
import io.realm.RealmList;
import model.SearchSort;
import storefront.AppState;

/**
 * Hands a stored page of a collection's products to ProductPageTask on the main thread.
 */
public final class CollectionProductLoadCallback implements ResultCallback3 {
    public final RealmList products;
    public final AppState.Collection collection;
    public final Activity activity;
    public final String categoryId;
    public final PageLoadListener listener;
    public final SearchSort sort;
    public final ArrayList filters;

    public CollectionProductLoadCallback(RealmList products, AppState.Collection collection, Activity activity, String categoryId, PageLoadListener listener, SearchSort sort, ArrayList filters) {
        this.products = products;
        this.collection = collection;
        this.activity = activity;
        this.categoryId = categoryId;
        this.listener = listener;
        this.sort = sort;
        this.filters = filters;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Posting puts the work on the main thread whatever thread the save answered on. The
        // collection is cast to AppProductRecord, so it must be one.
        new Handler(Looper.getMainLooper()).post(new ProductPageTask(success, results, products, (AppState.AppProductRecord) collection, activity, categoryId, listener, sort, filters));
    }
}
