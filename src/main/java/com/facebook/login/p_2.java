package com.facebook.login;

import graphsupport.GraphId;
import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * App code left in this package: the query of one product by its id, with the fields the product
 * converter reads.
 */
public final class p_2 implements AppState.GraphNodeWritable {
    public final GraphId id;

    public p_2(GraphId id) {
        this.id = id;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.product(id, ProductConnectionFields::productFields);
    }
}
