package app.queries;

import queries.ProductFields;
import storefront.AppState;

/**
 * The selection of a node read by id as a product: the product's fields.
 */
public enum ProductNodeQuery implements AppState.Definition<AppState.GraphNodeHolder> {
    INSTANCE;

    @Override
    public void define(AppState.GraphNodeHolder node) {
        node.onProduct(ProductFields.INSTANCE);
    }
}
