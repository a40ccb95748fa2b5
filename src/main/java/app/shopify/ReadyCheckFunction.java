/*
 * Reads the ready flag from a graph response's user details and returns its negation. If any step
 * of that read fails, it calls the handler with false and returns false; otherwise the handler is
 * not called.
 */
package app.shopify;

import storefront.AppState;
import storefront.ArticleResponse;
import kotlin.jvm.functions.Function1;

public final class ReadyCheckFunction implements Function1 {
    public final ResultCallback handler;

    public ReadyCheckFunction(ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultCallback callback = this.handler;
        ArticleResponse response = (ArticleResponse) obj;
        Boolean notReady = false;
        try {
            // The chain casts to GraphSuccess, QueryData and UserInfo. A missing ready entry
            // unboxes null and throws, which lands in the catch.
            notReady = !(Boolean) ((AppState.UserInfo) ((AppState.QueryData) ((ArticleResponse.GraphSuccess) response).hashedContent.externalizableData).getResult()).getDetails().get("ready");
        } catch (Exception unused) {
            callback.onResult(false);
        }
        return notReady;
    }
}
