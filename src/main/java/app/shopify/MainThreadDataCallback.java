/*
 * Receives a product search result on any thread and replays it on the Android main thread. All
 * the request context is captured at construction and handed, with the success flag and results,
 * to a ProductSearchRunnable. That context is the products, query, activity, handle, sort key,
 * ids, tags, sort, presenter and original response.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callbacks2.PageLoadListener;
import io.realm.RealmList;
import model.SearchSort;
import storefront.AppState;
import storefront.ArticleResponse;

public final class MainThreadDataCallback implements ResultCallback3 {
    public final RealmList products;
    public final AppState.ProductSearchRequest query;
    public final Activity activity;
    public final String handle;
    public final String sortKey;
    public final List ids;
    public final List tags;
    public final SearchSort sort;
    public final PageLoadListener presenter;
    public final ArticleResponse response;

    public MainThreadDataCallback(RealmList args, AppState.ProductSearchRequest args2, Activity context, String handle, String sortKey, List ids, List tags, SearchSort sort, PageLoadListener presenter, ArticleResponse currentResponse) {
        this.products = args;
        this.query = args2;
        this.activity = context;
        this.handle = handle;
        this.sortKey = sortKey;
        this.ids = ids;
        this.tags = tags;
        this.sort = sort;
        this.presenter = presenter;
        this.response = currentResponse;
    }

    @Override // app.shopify.ResultCallback3
    public final void onResult(boolean success, Object[] results) {
        // A new Handler on the main looper is made for each result. The runnable, not this class,
        // decides what to do with success and results.
        new Handler(Looper.getMainLooper()).post(new ProductSearchRunnable(success, results, this.products, this.query, this.activity, this.handle, this.sortKey, this.ids, this.tags, this.sort, this.presenter, this.response));
    }
}
