package queries;

import com.belrito.BelritoApplication;

import storefront.AppState;

/**
 * The query of the signed-in customer (by the stored Shopify customer token).
 */
public final class SignedInCustomerQuery implements AppState.GraphNodeWritable {
    public static final SignedInCustomerQuery INSTANCE = new SignedInCustomerQuery();

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.customer(BelritoApplication.instance.sharedPrefs.getString("shopifyToken", ""), customer -> customer
                .addField("id").addField("firstName").addField("lastName").addField("email").addField("phone"));
    }
}
