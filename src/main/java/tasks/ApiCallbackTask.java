package tasks;

import app.shopify.AppDataSync;
import app.shopify.ErrorReporter;
import app.shopify.ResultCallback;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * A nodes query's answer on the main thread (kind 1): the nodes go to the callback, a failed
 * answer is reported and the callback gets false.
 */
public final class ApiCallbackTask implements Runnable {
    public final ArticleResponse response;
    public final ResultCallback callback;
    public final AppState.GraphBuilder query;
    public final int kind;

    public ApiCallbackTask(ArticleResponse response, ResultCallback callback, AppState.GraphBuilder query, int kind) {
        this.response = response;
        this.callback = callback;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (response instanceof ArticleResponse.GraphSuccess
                && (!((ArticleResponse.GraphSuccess) response).response.hasErrors || AppDataSync.isAccessDenied(response))) {
            callback.onResult(true, ((AppState.QueryRoot) ((ArticleResponse.GraphSuccess) response).response.data).getNodes());
        } else {
            ErrorReporter.reportRequestError(query, response, "Shopify", "getNodes", null);
            callback.onResult(false);
        }
    }
}
