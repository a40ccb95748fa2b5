package androidx.constraintlayout.core.state;

import com.belrito.BelritoApplication;

import storefront.AppState;

/**
 * App code left in this package: j is the query of the signed-in customer (by the stored Shopify
 * customer token).
 */
public final class d_2 implements AppState.GraphNodeWritable {
    public static final d_2 j = new d_2();

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.customer(BelritoApplication.instance.sharedPrefs.getString("shopifyToken", ""), customer -> customer
                .addField("id").addField("firstName").addField("lastName").addField("email").addField("phone"));
    }
}
