/*
 * Turns a product-by-id query response into a single completion flag on a ResultHandler. A usable
 * product node is converted and saved through ProfileStore, and ProductResultCallbackAdapter
 * passes the save result on as the flag. A missing node, a failed conversion or a failed response
 * gives false. All of these except the failed conversion are reported under getShopifyProductById.
 */
package app.shopify;

import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;
import storefront.AppState.GraphBuilder;
import storefront.AppState.ShopifyProduct;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import io.realm.Realm;
import model.Product;

public final class ProductByIdTask implements Runnable {
    public final ArticleResponse result;
    public final GraphBuilder query;
    public final ResultHandler callback;

    public ProductByIdTask(ArticleResponse articleResponse, GraphBuilder query, ResultHandler callbacks2) {
        this.result = articleResponse;
        this.query = query;
        this.callback = callbacks2;
    }

    @Override
    public final void run() {
        ArticleResponse articleResponse = this.result;
        GraphBuilder query = this.query;
        ResultHandler onResult = this.callback;
        if (articleResponse instanceof GraphSuccess) {
            // A set success flag fails the request unless AppDataSync.isAccessDenied is true for
            // the response. For example, with the success flag set and access denied, the code
            // still goes on to read product() below.
            if (((GraphSuccess) articleResponse).result.success && !AppDataSync.isAccessDenied(articleResponse)) {
                ErrorReporter.reportRequestError(query, articleResponse, "Shopify", "getShopifyProductById", null);
                onResult.onComplete(false);
            } else {
                ShopifyProduct productNode = (ShopifyProduct) ((QueryRoot) ((GraphSuccess) articleResponse).result.data).product();
                if (productNode != null) {
                    Product productData = ProductConverter.toProduct(productNode);
                    // A null conversion ends in false without an error report.
                    if (productData != null) {
                        Realm realm = Realm.getDefaultInstance();
                        // The default Realm instance is open only around the save. The handler is
                        // reached through the adapter, not directly here.
                        ProfileStore.saveProduct(productData, new ProductResultCallbackAdapter(onResult));
                        realm.close();
                    } else {
                        onResult.onComplete(false);
                    }
                } else {
                    ErrorReporter.reportRequestError(query, articleResponse, "Shopify", "getShopifyProductById", null);
                    onResult.onComplete(false);
                }
            }
        } else {
            ErrorReporter.reportRequestError(query, articleResponse, "Shopify", "getShopifyProductById", null);
            onResult.onComplete(false);
        }
    }
}
