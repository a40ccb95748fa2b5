/*
 * Function1 callback that does no work itself: it casts the response and posts a ResultRunnable
 * with the response, query builder and handler to the main looper, so the result is handled on the
 * UI thread. It returns Unit at once, before the posted task runs.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ResultHandler;
import app.ui.ResultRunnable;

import storefront.AppState;
import storefront.ArticleResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultPoster implements Function1 {

    public final AppState.GraphBuilder context;
    public final ResultHandler callback;

    public ResultPoster(AppState.GraphBuilder context, ResultHandler callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        AppState.GraphBuilder ctx = this.context;
        ResultHandler callback = this.callback;
        ArticleResponse response = (ArticleResponse) object;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResultRunnable(response, ctx, callback, 1));
        return Unit.INSTANCE;
    }
}
