package app.shopify;

import android.app.Activity;

import app.callbacks2.PageLoadListener;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.SearchSort;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * Takes a page of the all-products query: a good answer goes to UiUpdateTask (type 0) on the UI
 * thread, which stores it and pages on; a failed one is reported and ends the list.
 */
public final class SearchProductsCallback implements Function1 {
    public final AppState.GraphBuilder query;
    public final Activity activity;
    public final PageLoadListener listener;
    public final RealmList products;
    public final SearchSort sort;

    public SearchProductsCallback(AppState.GraphBuilder query, Activity activity, PageLoadListener listener, RealmList products, SearchSort sort) {
        this.query = query;
        this.activity = activity;
        this.listener = listener;
        this.products = products;
        this.sort = sort;
    }

    @Override
    public Object invoke(Object object) {
        ArticleResponse response = (ArticleResponse) object;
        if (response instanceof ArticleResponse.GraphSuccess && !((ArticleResponse.GraphSuccess) response).response.hasErrors) {
            activity.runOnUiThread(new UiUpdateTask(products, response, activity, sort, listener, 0));
        } else {
            ErrorReporter.reportRequestError(query, response, "Shopify", "getProducts", null);
            activity.runOnUiThread(() -> listener.onPageLoaded(null, null, 0, false, null, 0));
        }
        return Unit.INSTANCE;
    }
}
