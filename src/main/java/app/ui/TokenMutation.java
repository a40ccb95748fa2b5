package app.ui;

import app.shopify.AssociateCustomerMutation;

/** Links the customer of the given access token to the current checkout. */
public class TokenMutation extends AssociateCustomerMutation {
    public TokenMutation(String customerAccessToken) {
        super(customerAccessToken, 1);
    }
}
