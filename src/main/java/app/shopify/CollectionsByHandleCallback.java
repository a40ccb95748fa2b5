/*
 * Handles the response of the getCollectionsByHandle Storefront request. A GraphSuccess without
 * errors is handed to a SingleCollectionLoadTask posted on the main looper, together with the
 * callback and the collections list. Every other outcome is reported to ErrorReporter and answered
 * with callback.onResult(false). Returns Unit so it can serve as a Kotlin one-argument function.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callbacks2.ActionCallback;
import storefront.AppState;
import storefront.ArticleResponse;

public final class CollectionsByHandleCallback implements Function1 {
    public final AppState.GraphBuilder query;
    public final ActionCallback listener;
    /**
     * Passed through untouched to SingleCollectionLoadTask; this class never reads or changes it.
     */
    public final ArrayList collections;

    public CollectionsByHandleCallback(AppState.GraphBuilder currentQuery, ActionCallback callback, ArrayList temp) {
        this.query = currentQuery;
        this.listener = callback;
        this.collections = temp;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AppState.GraphBuilder currentQuery = this.query;
        ActionCallback callback = this.listener;
        ArrayList temp = this.collections;
        ArticleResponse response = (ArticleResponse) obj;
        if (response instanceof ArticleResponse.GraphSuccess) {
            try {
                // A payload with GraphQL errors counts as failure even though the response arrived
                // as a GraphSuccess.
                if (((ArticleResponse.GraphSuccess) response).payload.hasErrors) {
                    ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCollectionsByHandle", null);
                    callback.onResult(false);
                } else {
                    // Only this hand-off is posted to the main thread. The failure callbacks in
                    // this method run on whatever thread invokes it.
                    new Handler(Looper.getMainLooper()).post(new SingleCollectionLoadTask(response, callback, temp));
                }
            } catch (Exception unused) {
                ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCollectionsByHandle", null);
                callback.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCollectionsByHandle", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
