package app.shopify;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/**
 * Writes checkoutCustomerAssociateV2: links the customer of an access token to the current checkout (kind 1: the stored
 * customer's token, 0: a given one). Before the basket made a checkout (the start) the token is renewed instead, which
 * answers whether it still holds.
 */
public class AssociateCustomerMutation implements AppState.OperationWritable {
    public final String customerAccessToken;
    public final int kind;

    public AssociateCustomerMutation(String customerAccessToken, int kind) {
        this.customerAccessToken = customerAccessToken;
        this.kind = kind;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        if (BelritoApplication.instance.checkout == null) {
            mutation.mutationField("customerAccessTokenRenew", payload -> {
                payload.field("customerAccessToken", token -> token.addField("accessToken"));
                payload.field("userErrors", error -> error.addField("field").addField("message"));
            }, "customerAccessToken", customerAccessToken);
            return;
        }
        mutation.mutationField("checkoutCustomerAssociateV2", CommonBasketActivity.CHECKOUT_PAYLOAD,
                "checkoutId", BelritoApplication.instance.checkout.getId(), "customerAccessToken", customerAccessToken);
    }
}
