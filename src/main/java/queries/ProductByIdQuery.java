package queries;

import graphsupport.GraphId;
import storefront.AppState;

/**
 * The query of one product by its id, with the fields the product converter reads.
 */
public final class ProductByIdQuery implements AppState.GraphNodeWritable {
    public final GraphId id;

    public ProductByIdQuery(GraphId id) {
        this.id = id;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.product(id, ProductConnectionFields::productFields);
    }
}
