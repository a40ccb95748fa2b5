/*
 * Adds a Storefront nodes selection for the stored ids to a query, asking for the ProductFields of
 * each node that resolves to a product.
 */
package app.ui;

import java.util.List;

import graphsupport.GraphId;
import queries.ProductFields;
import storefront.AppState;

/**
 * The products with the given ids (Storefront nodes).
 */
public final class ProductIdsQuery implements AppState.GraphNodeWritable {
    public final List<GraphId> ids;

    public ProductIdsQuery(List<GraphId> ids) {
        this.ids = ids;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.nodes(ids, node -> node.onProduct(ProductFields.INSTANCE));
    }
}
