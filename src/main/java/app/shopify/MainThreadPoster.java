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
    public final AppState.Customer[] productQueries;
    public final String handle;
    public final DateTime date;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ArticleResponse previousResponse = this.previousResponse;
        AppState.GraphBuilder query = this.query;
        ResultCallback callback = this.callback;
        AppState.Customer[] productQueries = this.productQueries;
        String handle = this.handle;
        DateTime date = this.date;
        ArticleResponse response = (ArticleResponse) obj;
        new Handler(Looper.getMainLooper()).post(new LoginCompleteTask(response, previousResponse, query, callback, productQueries, handle, date));
        // Unit satisfies the Kotlin Function1 return type. No result is carried back.
        return Unit.INSTANCE;
    }

    public MainThreadPoster(ArticleResponse previousResponse, AppState.GraphBuilder query, ResultCallback callback, AppState.Customer[] productQueries, String handle, DateTime date) {
        this.previousResponse = previousResponse;
        this.query = query;
        this.callback = callback;
        this.productQueries = productQueries;
        this.handle = handle;
        this.date = date;
    }
}
