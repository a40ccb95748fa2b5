package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks2.ResultHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * One batch of a products-by-ids load: its answer is handled on the main thread, counting toward
 * the batches the callback waits for.
 */
public final class ProductsBatchCallback implements Function1 {
    public final AppState.GraphBuilder query;
    public final AtomicInteger pending;
    public final int total;
    public final ResultHandler callback;

    public ProductsBatchCallback(AppState.GraphBuilder query, AtomicInteger pending, int total, ResultHandler callback) {
        this.query = query;
        this.pending = pending;
        this.total = total;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object response) {
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsTask((ArticleResponse) response, query, pending, total, callback));
        return Unit.INSTANCE;
    }
}
