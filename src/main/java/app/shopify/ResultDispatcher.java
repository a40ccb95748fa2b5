package app.shopify;

import android.os.Handler;
import android.os.Looper;

import storefront.AppState;
import storefront.ArticleResponse;
import tasks.ApiCallbackTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the response on whatever thread invokes it and reposts it as an ApiCallbackTask on the main
 * looper, so the listener runs on the UI thread.
 */
public final class ResultDispatcher implements Function1 {
    public final ResultCallback listener;
    public final AppState.GraphBuilder appState;

    public ResultDispatcher(ResultCallback resultCallback, AppState.GraphBuilder appState) {
        this.listener = resultCallback;
        this.appState = appState;
    }

    @Override
    public final Object invoke(Object p1) {
        ResultCallback listener = this.listener;
        AppState.GraphBuilder appState = this.appState;
        ArticleResponse response = (ArticleResponse) p1;
        new Handler(Looper.getMainLooper()).post(new ApiCallbackTask(response, listener, appState, 0));
        return Unit.INSTANCE;
    }
}
