package com.facebook.login;

import graphsupport.GraphId;
import queries.ProductFields;
import storefront.AppState;

/**
 * App code left in this package: the query of one product by its id.
 */
public final class p_2 implements AppState.GraphNodeWritable {
    public final GraphId id;

    public p_2(GraphId id) {
        this.id = id;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.product(id, ProductFields.INSTANCE);
    }
}
