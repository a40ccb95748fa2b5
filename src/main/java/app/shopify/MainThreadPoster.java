/*
 * Moves an article response onto the Android main thread. The response arrives from whatever
 * thread calls invoke. That response is combined with the previous response, query, callback,
 * customer array, access token and expiry that were fixed at construction, and all of it is
 * wrapped in a LoginCompleteTask. The task is posted to the main looper, so the work happens later
 * on the UI thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import storefront.AppState;
import storefront.ArticleResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

/**
 * Hands a freshly received ArticleResponse, along with the state captured at construction, to
 * LoginCompleteTask. That task runs on the main looper rather than on the thread that invokes this
 * function.
 */
public final class MainThreadPoster implements Function1 {
    public final ArticleResponse previousResponse;
    public final AppState.GraphBuilder query;
    public final ResultCallback callback;
    public final AppState.Customer[] customers;
    public final String accessToken;
    public final DateTime expiresAt;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ArticleResponse previousResponse = this.previousResponse;
        AppState.GraphBuilder query = this.query;
        ResultCallback callback = this.callback;
        AppState.Customer[] customers = this.customers;
        String accessToken = this.accessToken;
        DateTime expiresAt = this.expiresAt;
        ArticleResponse response = (ArticleResponse) obj;
        // A new Handler is made for each call. Because post only queues the task, invoke returns
        // Unit before LoginCompleteTask runs, and callers must not expect its effects to be
        // visible when invoke returns.
        new Handler(Looper.getMainLooper()).post(new LoginCompleteTask(response, previousResponse, query, callback, customers, accessToken, expiresAt));
        return Unit.INSTANCE;
    }

    public MainThreadPoster(ArticleResponse previousResponse, AppState.GraphBuilder query, ResultCallback callback, AppState.Customer[] customers, String accessToken, DateTime expiresAt) {
        this.previousResponse = previousResponse;
        this.query = query;
        this.callback = callback;
        this.customers = customers;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }
}
