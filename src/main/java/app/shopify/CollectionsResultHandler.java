/*
 * Function1 callback for one batch of a collections-by-ids query, one of several batches that
 * share the remaining counter. The listener hears true when that counter reaches target. A failed,
 * erroring or throwing response counts its batch at once. A clean response is handed to
 * FilteredProductLoadTask on the main thread, together with the shared collections list, counter
 * and target, so counting that batch is left to that task.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ActionCallback;
import storefront.AppState;
import storefront.ArticleResponse;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsResultHandler implements Function1 {

    public final AppState.GraphBuilder context;
    public final AtomicInteger remaining;
    public final int target;
    public final ActionCallback listener;
    public final ArrayList collections;

    public CollectionsResultHandler(AppState.GraphBuilder context, AtomicInteger remaining, int target, ActionCallback listener, ArrayList collections) {
        this.context = context;
        this.remaining = remaining;
        this.target = target;
        this.listener = listener;
        this.collections = collections;
    }

    @Override
    public final Object invoke(Object object) {
        AppState.GraphBuilder ctx = this.context;
        AtomicInteger remaining = this.remaining;
        int target = this.target;
        ActionCallback listener = this.listener;
        ArrayList collections = this.collections;

        ArticleResponse response = (ArticleResponse) object;

        if (response instanceof ArticleResponse.GraphSuccess) {
            try {
                if (((ArticleResponse.GraphSuccess) response).response.hasErrors) {
                    ErrorReporter.reportRequestError(ctx, response, "Shopify", "getCollectionsByIds", null);
                    // incrementAndGet is atomic and each call returns a distinct value, so only
                    // one caller sees target; e.g. with target 3, the third batch to finish fires
                    // the listener.
                    if (remaining.incrementAndGet() == target) {
                        // The listener hears true even when batches failed; failures reach only
                        // the error reporter.
                        listener.onResult(true);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new FilteredProductLoadTask(response, collections, remaining, target, listener));
                }
            } catch (Exception ex) {
                ErrorReporter.reportRequestError(ctx, response, "Shopify", "getCollectionsByIds", null);
                if (remaining.incrementAndGet() == target) {
                    listener.onResult(true);
                }
            }
        } else {
            ErrorReporter.reportRequestError(ctx, response, "Shopify", "getCollectionsByIds", null);
            if (remaining.incrementAndGet() == target) {
                listener.onResult(true);
            }
        }
        return Unit.INSTANCE;
    }
}
