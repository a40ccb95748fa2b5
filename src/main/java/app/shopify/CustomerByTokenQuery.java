package app.shopify;

import storefront.AppState;

/**
 * Writes the customer query for a customer access token: the customer's id, names, e-mail and
 * phone.
 */
public final class CustomerByTokenQuery implements AppState.GraphNodeWritable {
    public final String accessToken;

    public CustomerByTokenQuery(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.customer(accessToken, customer -> customer.addField("firstName").addField("lastName").addField("email").addField("phone"));
    }
}
