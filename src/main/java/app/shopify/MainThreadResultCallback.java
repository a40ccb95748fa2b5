/*
 * Performs the same main-thread hand-off as the search callback, but for a product page query. The
 * stored products, ProductQuery, activity, item list, sort and presenter travel with the result to
 * a ProductPageLoader.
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

public final class MainThreadResultCallback implements ResultCallback3 {
    public final RealmList products;
    public final AppState.ProductQuery query;
    public final Activity activity;
    public final List items;
    public final SearchSort sort;
    public final PageLoadListener presenter;

    public MainThreadResultCallback(RealmList args, AppState.ProductQuery productQuery, Activity context, List list, SearchSort sort, PageLoadListener presenter) {
        this.products = args;
        this.query = productQuery;
        this.activity = context;
        this.items = list;
        this.sort = sort;
        this.presenter = presenter;
    }

    @Override // app.shopify.ResultCallback3
    public final void onResult(boolean success, Object[] results) {
        // Posting keeps the loader's work on the main thread whichever thread delivers the result.
        new Handler(Looper.getMainLooper()).post(new ProductPageLoader(success, results, this.products, this.query, this.activity, this.items, this.sort, this.presenter));
    }
}
