/*
 * Function1 callback for the products-by-category query that turns the response into one page for
 * a PageLoadListener. A usable response whose node has products is handed to
 * CollectionProductsLoadTask on the activity's UI thread, along with the existing product list,
 * category id, sort and filters. A node without products runs SwitchRunnable instead. Missing
 * data, failed responses and errors that isAccessDenied does not accept are reported and end with
 * an empty page.
 */
package app.shopify;

import android.app.Activity;

import app.callbacks.SwitchRunnable;
import app.callbacks2.PageLoadListener;

import storefront.AppState;
import storefront.ArticleResponse;

import graphsupport.ResponseObject;

import model.SearchSort;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductsByCategoryHandler implements Function1 {

    public final AppState.GraphBuilder context;
    public final PageLoadListener listener;
    public final Activity activity;
    public final io.realm.RealmList products;
    public final String categoryId;
    public final SearchSort sort;
    public final ArrayList filters;

    public ProductsByCategoryHandler(AppState.GraphBuilder context, PageLoadListener listener, Activity activity, io.realm.RealmList products, String categoryId, SearchSort sort, ArrayList filters) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.products = products;
        this.categoryId = categoryId;
        this.sort = sort;
        this.filters = filters;
    }

    @Override
    public final Object invoke(Object object) {
        AppState.GraphBuilder ctx = this.context;
        PageLoadListener pageListener = this.listener;
        Activity act = this.activity;
        io.realm.RealmList products = this.products;
        String categoryId = this.categoryId;
        SearchSort sort = this.sort;
        ArrayList filters = this.filters;

        ArticleResponse response = (ArticleResponse) object;
        if (response instanceof ArticleResponse.GraphSuccess) {
            ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) response;
            // Errors are tolerated when isAccessDenied accepts the response; otherwise the page
            // is reported empty, with null values and a count of 0.
            if (success.response.hasErrors && !AppDataSync.isAccessDenied(response)) {
                ErrorReporter.reportRequestError(ctx, response, "Shopify", "getProductsByShopifyCategoryId", null);
                // This call runs on whatever thread invoke runs on, unlike the runOnUiThread paths
                // below.
                pageListener.onPageLoaded(null, null, null, null, null, 0);
            } else {
                ResponseObject nodes = success.response.data;
                // Data can be null even when errors were tolerated, so it is checked before the
                // cast.
                if (nodes == null) {
                    ErrorReporter.reportRequestError(ctx, response, "Shopify", "getProductsByShopifyCategoryId", null);
                    pageListener.onPageLoaded(null, null, null, null, null, 0);
                } else {
                    // The node is cast to ProductNode; a null node, or a node whose products are
                    // null, falls to the SwitchRunnable branch.
                    AppState.ProductNode items = (AppState.ProductNode) ((AppState.GraphNode) nodes).getNode();
                    if (items != null && items.getProducts() != null) {
                        // runOnUiThread posts the task when called off the UI thread and runs it
                        // at once when already on it.
                        act.runOnUiThread(new CollectionProductsLoadTask(products, items, act, categoryId, pageListener, sort, filters));
                    } else {
                        // SwitchRunnable receives the listener and the constant 5, and runs on the
                        // UI thread like the success path.
                        act.runOnUiThread(new SwitchRunnable(pageListener, 5));
                    }
                }
            }
        } else {
            // A non-success response is reported and the page reported empty, as above.
            ErrorReporter.reportRequestError(ctx, response, "Shopify", "getProductsByShopifyCategoryId", null);
            pageListener.onPageLoaded(null, null, null, null, null, 0);
        }
        return Unit.INSTANCE;
    }
}
