/*
 * Turns the response of a customer update mutation into one call of a ResultCallback. On success,
 * the returned customer's id, first and last name, email and phone are saved through
 * AppNavigation, and the callback gets true. Top-level errors, customer user errors, missing data,
 * exceptions and non-GraphSuccess responses each end in false and are reported under
 * updateCustomer. Where the branch has one, the first error or exception message is passed along.
 */
package app.shopify;

import java.util.List;

import app.callbacks2.AppNavigation;
import storefront.AppState.Customer;
import storefront.AppState.MutationData;
import storefront.AppState.Operation;
import storefront.AppState.UpdatePayload;
import storefront.AppState.UserError;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import graphsupport.GraphError;
import graphsupport.ResponseObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Tracker;

public final class CustomerUpdateCallback implements Function1 {
    public final Operation query;
    public final ResultCallback callback;

    public CustomerUpdateCallback(Operation operation, ResultCallback actionCallback) {
        this.query = operation;
        this.callback = actionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        Operation request = this.query;
        ResultCallback cb = this.callback;
        ArticleResponse response = (ArticleResponse) obj;
        if (response instanceof GraphSuccess) {
            try {
                // A set success flag is the error case here. The first entry of result.errors
                // supplies the message, so an empty errors list throws and falls to the catch
                // below.
                if (((GraphSuccess) response).result.success) {
                    ErrorReporter.reportRequestError(request, response, "Shopify", "updateCustomer", null);
                    cb.onResult(false, ((GraphError) ((GraphSuccess) response).result.errors.get(0)).message);
                } else if (((GraphSuccess) response).result.data != null) {
                    ResponseObject mutationData = (MutationData) ((GraphSuccess) response).result.data;
                    ResponseObject updatePayload = (UpdatePayload) mutationData.get("customerUpdate");
                    // Only the first customer user error's message is passed on. For example, two
                    // errors yield just the first one's text.
                    if (!((List) updatePayload.get("customerUserErrors")).isEmpty()) {
                        ErrorReporter.reportRequestError(request, response, "Shopify", "updateCustomer", null);
                        cb.onResult(false, ((UserError) ((List) updatePayload.get("customerUserErrors")).get(0)).message());
                    } else {
                        Customer customer = (Customer) ((UpdatePayload) mutationData.get("customerUpdate")).get("customer");
                        // The customer is read from the customerUpdate payload, and its GraphId's
                        // value field is passed as the id.
                        AppNavigation.saveCustomerInfo(customer.getId().value, customer.firstName(), customer.lastName(), customer.email(), customer.phone());
                        // Success is logged under the response tag before the caller is told.
                        Tracker.tag("response").log("success");
                        cb.onResult(true);
                    }
                } else {
                    ErrorReporter.reportRequestError(request, response, "Shopify", "updateCustomer", null);
                    cb.onResult(false);
                }
            } catch (Exception e) {
                ErrorReporter.reportRequestError(request, response, "Shopify", "updateCustomer", null);
                cb.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(request, response, "Shopify", "updateCustomer", null);
            // Anything other than GraphSuccess is cast to ErrorResponse, and its exception message
            // is the text passed to the callback.
            cb.onResult(false, ((ArticleResponse.ErrorResponse) response).exception.getMessage());
        }
        return Unit.INSTANCE;
    }
}
