/*
 * Handles the response of a customerAccessTokenCreate mutation. When a token comes back, it does
 * not report yet. Instead it builds a customer-by-token query with the navigation context
 * directive and enqueues it on the application's graph client. MainThreadPoster receives the
 * original response, that query, the callback, a one-slot customer array, the token and its
 * expiry. Without a token, the callback gets the first user error message or plain false. Only
 * missing data, exceptions and non-GraphSuccess responses are reported under loginShopify.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import org.joda.time.DateTime;

import app.callbacks2.AppNavigation;
import storefront.AppState;
import storefront.AppState.CreatePayload;
import storefront.AppState.Customer;
import storefront.AppState.CustomerAccessToken;
import storefront.AppState.GraphBuilder;
import storefront.AppState.MutationData;
import storefront.AppState.Operation;
import storefront.AppState.UserError;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import storefront.QueryCall;
import graphsupport.ResponseObject;

public final class LoginShopifyTask implements Runnable {
    public final ArticleResponse result;
    public final ResultCallback callback;
    public final Operation requestBuilder;

    public LoginShopifyTask(ArticleResponse articleResponse, ResultCallback actionCallback3, Operation request) {
        this.result = articleResponse;
        this.callback = actionCallback3;
        this.requestBuilder = request;
    }

    @Override
    public final void run() {
        ArticleResponse articleResponse = this.result;
        ResultCallback cb = this.callback;
        Operation request = this.requestBuilder;
        if (articleResponse instanceof GraphSuccess) {
            try {
                if (((GraphSuccess) articleResponse).result.success) {
                    // With the success flag set, the first entry of errors itself, not its
                    // message, goes to the callback.
                    cb.onResult(false, ((GraphSuccess) articleResponse).result.errors.get(0));
                } else if (((GraphSuccess) articleResponse).result.data != null) {
                    ResponseObject mutationData = (MutationData) ((GraphSuccess) articleResponse).result.data;
                    CreatePayload createPayload = (CreatePayload) mutationData.get("customerAccessTokenCreate");
                    CustomerAccessToken accessToken = (CustomerAccessToken) createPayload.get("customerAccessToken");
                    // All three checks must pass: raw data present, a token object, and a non-null
                    // token string. Otherwise the user errors are examined.
                    if (mutationData.rawData != null && accessToken != null && accessToken.token() != null) {
                        String tokenString = accessToken.token();
                        DateTime expiresAt = (DateTime) accessToken.get("expiresAt");
                        // This one-slot array is handed to MainThreadPoster while still empty.
                        Customer[] customerArr = new Customer[1];

                        GraphBuilder request1 = AppState.query(AppNavigation.getContextDirective(), new CustomerByTokenQuery(tokenString));
                        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(request1);
                        // The callback is not called on this path. MainThreadPoster holds it,
                        // along with the token data, for when the customer query responds.
                        call.enqueue(new MainThreadPoster(articleResponse, request1, cb, customerArr, tokenString, expiresAt));
                    } else if (createPayload.userErrors() != null && createPayload.userErrors().size() > 0) {
                        cb.onResult(false, ((UserError) createPayload.userErrors().get(0)).message());
                    } else {
                        cb.onResult(false);
                    }
                } else {
                    ErrorReporter.reportRequestError(request, articleResponse, "Shopify", "loginShopify", null);
                    cb.onResult(false);
                }
            } catch (Exception e) {
                ErrorReporter.reportRequestError(request, articleResponse, "Shopify", "loginShopify", null);
                cb.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(request, articleResponse, "Shopify", "loginShopify", null);
            // The exception object itself, not its message, is passed as the extra result.
            cb.onResult(false, ((ArticleResponse.ErrorResponse) articleResponse).exception);
        }
    }
}
