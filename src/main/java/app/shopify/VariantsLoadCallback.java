/*
 * Handles one page of a collection's products. The answer is checked, its edges are converted to
 * Product objects, and the page is appended to both the product cache and the adapter's list. The
 * shared hasNextPage flag is then updated and the callback hears true. Every failure path reports
 * false and leaves the lists and the flag as they were.
 */
package app.shopify;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProductConverter;
import app.model.ProductRequest;
import app.model.Showcase;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Product;
import storefront.AppState.Collection;
import storefront.AppState.GraphBuilder;
import storefront.AppState.ProductConnection;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;

/**
 * Appends a page of a collection's products (a showcase tab's page) to the product cache and the
 * adapter's list. The flag tells whether another page follows.
 */
public final class VariantsLoadCallback implements Function1 {
    public final GraphBuilder query;
    public final AtomicBoolean hasNextPage;
    public final ActionCallback callback;
    public final RealmList<Product> productCache;
    public final ProductRequest request;
    public final List<Product> adapterData;
    public final HashMap<Showcase, RealmList<Product>> dataMap;

    public VariantsLoadCallback(GraphBuilder query, AtomicBoolean hasNextPage, ActionCallback callback, RealmList<Product> productCache, ProductRequest request, List<Product> adapterData, HashMap<Showcase, RealmList<Product>> dataMap) {
        this.query = query;
        this.hasNextPage = hasNextPage;
        this.callback = callback;
        this.productCache = productCache;
        this.request = request;
        this.adapterData = adapterData;
        this.dataMap = dataMap;
    }

    @Override
    public final Object invoke(Object obj) {
        ArticleResponse response = (ArticleResponse) obj;
        // A non-GraphSuccess answer, GraphQL errors or missing data all count as failure. These
        // are reported with the query under the name loadProductVariants.
        if (!(response instanceof GraphSuccess) || ((GraphSuccess) response).result.hasErrors || ((GraphSuccess) response).result.data == null) {
            ErrorReporter.reportRequestError(query, response, "Shopify", "loadProductVariants", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        Collection collection = (Collection) ((QueryRoot) ((GraphSuccess) response).result.data).get("collection");
        // An unknown handle gives a null collection. That also reports false, but unlike the check
        // above it is not sent to the error reporter.
        if (collection == null) {
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        ProductConnection products = collection.getProducts();
        RealmList<Product> page = ProductConverter.toProducts(products.getEdges());
        // The same converted page goes into both lists, so the cache and the adapter grow in step.
        // Nothing here skips products already present if a page arrives twice.
        productCache.addAll(page);
        adapterData.addAll(page);
        // The flag is set before the callback runs, so the callback already sees whether this page
        // has a successor.
        hasNextPage.set(products.getPageInfo().hasNextPage());
        callback.onResult(true);
        return Unit.INSTANCE;
    }
}
