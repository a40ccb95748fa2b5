/*
 * Response callback for a product-by-id query that does no work on the calling thread. It posts a
 * ProductByIdTask carrying the response, the query and the result handler to the main looper, then
 * returns Unit. Every response, failed or not, takes that path.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ResultHandler;
import storefront.AppState.GraphBuilder;
import storefront.ArticleResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductByIdCallback implements Function1 {
    public final GraphBuilder query;
    public final ResultHandler callback;

    public ProductByIdCallback(GraphBuilder graphBuilder, ResultHandler longRequestCallback) {
        this.query = graphBuilder;
        this.callback = longRequestCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphBuilder request = this.query;
        ResultHandler cb = this.callback;
        ArticleResponse response = (ArticleResponse) obj;
        new Handler(Looper.getMainLooper()).post(new ProductByIdTask(response, request, cb));
        return Unit.INSTANCE;
    }
}
