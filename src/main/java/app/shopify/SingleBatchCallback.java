/*
 * Routes the Storefront answer for a collections-by-ids request. An answer that succeeded without
 * GraphQL errors is posted to the main thread as a ProductLoadTask with the collections list and
 * listener. Anything else is reported as a getCollectionsByIds failure, and the listener hears
 * false.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.callbacks2.ActionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.AppState;
import storefront.ArticleResponse;

/** Handles the one getCollectionsByIds response of a short id list: the nodes are stored on the main thread. */
public final class SingleBatchCallback implements Function1<Object, Unit> {
    public final AppState.GraphBuilder query;
    public final ActionCallback listener;
    public final ArrayList collections;

    public SingleBatchCallback(AppState.GraphBuilder query, ActionCallback listener, ArrayList collections) {
        this.query = query;
        this.listener = listener;
        this.collections = collections;
    }

    @Override
    public Unit invoke(Object object) {
        ArticleResponse response = (ArticleResponse) object;
        if (response instanceof ArticleResponse.GraphSuccess && !((ArticleResponse.GraphSuccess) response).response.hasErrors) {
            new Handler(Looper.getMainLooper()).post(new ProductLoadTask(response, collections, listener));
        } else {
            ErrorReporter.reportRequestError(query, response, "Shopify", "getCollectionsByIds", null);
            // The failure reaches the listener on whatever thread delivered the response, unlike
            // the success path, which goes through the main thread.
            listener.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
