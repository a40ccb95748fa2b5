/*
 * A graph node that writes, into a Storefront query, the request for one product's recommended
 * products.
 */
package network;

import graphsupport.GraphId;
import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * The Storefront's recommended products for a product.
 */
public final class RecommendationQuery implements AppState.GraphNodeWritable {
    public final GraphId productId;
    public final int source;

    public RecommendationQuery(GraphId productId, int source) {
        this.productId = productId;
        this.source = source;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        // Each recommended product gets the same product selection that
        // ProductConnectionFields.productFields writes.
        query.productRecommendations(productId, ProductConnectionFields::productFields);
    }
}
