/*
 * Turns the getCustomerAddresses Storefront response into a list of addresses for a
 * ResultCallback. On a clean GraphSuccess it walks the edges of data.customer.addresses and
 * answers true with the node of each edge. GraphQL errors answer false with the first error's
 * message, and a non-success response answers false with its exception message. Every failure is
 * also reported to ErrorReporter.
 */
package app.shopify;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import graphsupport.GraphError;
import storefront.AppState;
import storefront.ArticleResponse;

public final class CustomerAddressesCallback implements Function1 {
    public final AppState.GraphBuilder query;
    public final ResultCallback callback;

    public CustomerAddressesCallback(AppState.GraphBuilder currentQuery, ResultCallback callback) {
        this.query = currentQuery;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AppState.GraphBuilder currentQuery = this.query;
        ResultCallback callback = this.callback;
        ArticleResponse response = (ArticleResponse) obj;
        if (response instanceof ArticleResponse.GraphSuccess) {
            try {
                if (((ArticleResponse.GraphSuccess) response).payload.hasErrors) {
                    ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCustomerAddresses", null);
                    // errors.get(0) needs at least one error. If the list is empty, the exception
                    // is caught by the handler below.
                    callback.onResult(false, ((GraphError) ((ArticleResponse.GraphSuccess) response).payload.errors.get(0)).message);
                } else {
                    // Any exception here, such as from a null result of getCustomer, is caught
                    // below and answered as a plain false.
                    AppState.AddressConnection appGraphAddressConnection = (AppState.AddressConnection) ((AppState.GraphNode) ((ArticleResponse.GraphSuccess) response).payload.data).getCustomer().get("addresses");
                    ArrayList arrayList = new ArrayList();
                    if (appGraphAddressConnection != null) {
                        Iterator<AppState.AddressEdge> it = appGraphAddressConnection.getEdges().iterator();
                        while (it.hasNext()) {
                            // Entries keep the order of the edges; each one is the edge's node
                            // cast to Address.
                            arrayList.add((AppState.Address) it.next().get("node"));
                        }
                        callback.onResult(true, arrayList);
                    } else {
                        ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCustomerAddresses", null);
                        // A customer without an addresses connection answers false with a
                        // one-element array holding null, not an error message.
                        callback.onResult(false, new Object[]{null});
                    }
                }
            } catch (Exception unused) {
                ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCustomerAddresses", null);
                // Unlike the other failure paths, no detail is passed with this false.
                callback.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(currentQuery, response, "Shopify", "getCustomerAddresses", null);
            callback.onResult(false, ((ArticleResponse.ErrorResponse) response).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
