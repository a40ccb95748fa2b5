package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import storefront.AppState;
import storefront.ArticleResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tasks.ApiCallbackTask;

/**
 * kind selects the behaviour. 0 treats payload as a ResultCallback and posts an ApiCallbackTask.
 * Any other value treats it as AppDataSync and posts a CurrencyLoadTask. Both run on the main
 * thread.
 */
public final class MainThreadCallback implements Function1 {
    public final Object payload;
    public final AppState.GraphBuilder source;
    public final int kind;

    public MainThreadCallback(Object payload, AppState.GraphBuilder appState, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.source = appState;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                ResultCallback callback = (ResultCallback) payload;
                AppState.GraphBuilder source = this.source;
                ArticleResponse response = (ArticleResponse) p1;
                new Handler(Looper.getMainLooper()).post(new ApiCallbackTask(response, callback, source, 1));
                return Unit.INSTANCE;
            default:
                AppDataSync appDataSync = (AppDataSync) payload;
                source = this.source;
                response = (ArticleResponse) p1;
                // Any kind other than 0 needs a non-null AppDataSync payload.
                Objects.requireNonNull(appDataSync);
                new Handler(Looper.getMainLooper()).post(new CurrencyLoadTask(appDataSync, response, source));
                return Unit.INSTANCE;
        }
    }
}
