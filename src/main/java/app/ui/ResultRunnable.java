package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks2.ResultHandler;
import app.shopify.ProductsByIdsTask;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * Handles a products-by-ids answer sent in one request: the products are stored as by
 * ProductsByIdsTask, with a counter of its own over the given number of batches.
 */
public final class ResultRunnable implements Runnable {
    public final ArticleResponse response;
    public final AppState.GraphBuilder query;
    public final ResultHandler callback;
    public final int batches;

    public ResultRunnable(ArticleResponse response, AppState.GraphBuilder query, ResultHandler callback, int batches) {
        this.response = response;
        this.query = query;
        this.callback = callback;
        this.batches = batches;
    }

    @Override
    public void run() {
        new ProductsByIdsTask(response, query, new AtomicInteger(), batches, callback).run();
    }
}
