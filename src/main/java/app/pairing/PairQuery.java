package app.pairing;

import app.shopify.CheckoutByIdQuery;
import storefront.AppState;

/** Reads a checkout by id together with the e-mail of the customer of an access token. */
public class PairQuery extends CheckoutByIdQuery {
    public final String customerAccessToken;

    public PairQuery(String checkoutId, String customerAccessToken) {
        super(checkoutId);
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        super.writeTo(query);
        query.customer(customerAccessToken, customer -> customer.addField("email"));
    }
}
