/*
 * Handles the response of an access-token renewal request. A usable renewal payload has its new
 * token and expiry stored through ProfileStore, and the callback gets true; every other outcome
 * gets false. The originating operation is used only to report a response that is not a
 * GraphSuccess.
 */
package app.shopify;

import org.joda.time.DateTime;

import app.callbacks2.ProfileStore;
import storefront.AppState.CustomerAccessToken;
import storefront.AppState.MutationData;
import storefront.AppState.Operation;
import storefront.AppState.RenewPayload;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import io.realm.Realm;

public final class AccessTokenRenewTask implements Runnable {
    public final ArticleResponse result;
    public final ResultCallback3 callback;
    public final Operation requestBuilder;

    public AccessTokenRenewTask(ArticleResponse articleResponse, ResultCallback3 resultCallback, Operation request) {
        this.result = articleResponse;
        this.callback = resultCallback;
        this.requestBuilder = request;
    }

    @Override
    public final void run() {
        ArticleResponse articleResponse = this.result;
        ResultCallback3 cb = this.callback;
        Operation request = this.requestBuilder;
        // Only a GraphSuccess carries a parsed result. Any other response is logged with the
        // request and ends in false.
        if (articleResponse instanceof GraphSuccess) {
            try {
                // A set success flag is handled as the failure case here, before the data is
                // looked at.
                if (((GraphSuccess) articleResponse).result.success) {
                    cb.onResult(false);
                } else if (((GraphSuccess) articleResponse).result.data != null) {
                    RenewPayload renewPayload = (RenewPayload) ((MutationData) ((GraphSuccess) articleResponse).result.data).get("customerAccessTokenRenew");
                    if (renewPayload != null) {
                        // The token and expiresAt both come from the same customerAccessToken
                        // object, and the Joda DateTime is turned into a java.util.Date for
                        // storage. A null token object makes these calls throw, and the catch
                        // below turns that into false.
                        ProfileStore.saveAccessToken(Realm.getDefaultInstance(), ((CustomerAccessToken) renewPayload.get("customerAccessToken")).token(), ((DateTime) ((CustomerAccessToken) renewPayload.get("customerAccessToken")).get("expiresAt")).toDate());
                        cb.onResult(true);
                    } else {
                        cb.onResult(false);
                    }
                } else {
                    cb.onResult(false);
                }
            } catch (Exception ignored) {
                cb.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(request, articleResponse, "Shopify", "accessTokenRenew", null);
            cb.onResult(false);
        }
    }
}
