/*
 * Serves two unrelated callbacks chosen by kind. With kind 0, the argument is a
 * RequestOptionsBuilder. The method installs a ReadyCheckFunction around the stored
 * ResultCallback, sets backoff factor 1.2 and 12 maximum retries, and builds the options. Any
 * other kind treats the argument as the getAndUpdateCustomerInfo response; when it holds a
 * customer, the customer's id, first and last name, email and phone go to
 * AppNavigation.openCustomerInfo.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callbacks2.AppNavigation;
import graphsupport.ResponseObject;
import storefront.AppState;
import storefront.ArticleResponse;
import storefront.RequestOptions;

public final class CustomerInfoHandler implements Function1 {
    public final int kind;
    /**
     * A ResultCallback when kind is 0, otherwise the GraphBuilder of the request being answered;
     * the casts in invoke rely on this pairing.
     */
    public final Object target;

    public CustomerInfoHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ResultCallback callback = (ResultCallback) this.target;
                RequestOptions.RequestOptionsBuilder options = (RequestOptions.RequestOptionsBuilder) obj;
                options.callback = new ReadyCheckFunction(callback);
                options.backoffFactor = 1.2f;
                options.maxRetries = 12;
                options.build();
                return Unit.INSTANCE;
            default:
                AppState.GraphBuilder currentQuery = (AppState.GraphBuilder) this.target;
                ArticleResponse response = (ArticleResponse) obj;
                if (response instanceof ArticleResponse.GraphSuccess) {
                    ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) response;
                    ResponseObject data = success.payload.data;
                    // Missing data or a missing customer is only reported: nothing is called back
                    // and openCustomerInfo is not reached.
                    if (data == null || ((AppState.GraphNode) data).getCustomer() == null) {
                        ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getAndUpdateCustomerInfo", null);
                    } else {
                        AppState.Customer customer = ((AppState.GraphNode) success.payload.data).getCustomer();
                        AppNavigation.openCustomerInfo(customer.getId().value, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                    }
                } else {
                    ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getAndUpdateCustomerInfo", null);
                }
                return Unit.INSTANCE;
        }
    }
}
