/*
 * Handles the response to a collection-by-handle query. A failed response, one with errors or one
 * with no data is reported against the query, and the handler hears false. Otherwise the
 * collection's product edges are converted to products and saved through ProfileStore. The handler
 * then hears whether that save succeeded.
 */
package app.shopify;

import app.callbacks2.ProductConverter;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.AppState.Collection;
import storefront.AppState.GraphBuilder;
import storefront.AppState.QueryRoot;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;

/**
 * Stores the first page of products of a collection loaded by its handle, then tells the handler
 * whether that worked.
 */
public final class CollectionCallback implements Function1 {
    public final GraphBuilder query;
    public final ResultHandler handler;
    public final int kind;

    public CollectionCallback(GraphBuilder query, ResultHandler handler, int kind) {
        this.query = query;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        ArticleResponse response = (ArticleResponse) obj;
        if (!(response instanceof GraphSuccess) || ((GraphSuccess) response).result.hasErrors || ((GraphSuccess) response).result.data == null) {
            ErrorReporter.reportRequestError(query, response, "Shopify", "loadCollectionProducts", null);
            handler.onComplete(false);
            return Unit.INSTANCE;
        }
        Collection collection = (Collection) ((QueryRoot) ((GraphSuccess) response).result.data).get("collection");
        // A handle that matches no collection leaves this field null. The handler hears false here
        // without an error report.
        if (collection == null) {
            handler.onComplete(false);
            return Unit.INSTANCE;
        }
        // The handler is told only after the save finishes, through the save's own callback, so
        // its answer reflects whether the products were stored.
        ProfileStore.saveProducts(ProductConverter.toProducts(collection.getProducts().getEdges()), (ResultCallback) (success, results) -> handler.onComplete(success));
        return Unit.INSTANCE;
    }
}
