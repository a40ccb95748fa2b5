package queries;

import storefront.AppState;

/**
 * A page of products: each edge's cursor and product, and whether another page follows.
 */
public final class ProductConnectionFields implements AppState.Definition<AppState.ProductConnectionQuery> {
    public static final ProductConnectionFields INSTANCE = new ProductConnectionFields();

    @Override
    public void define(AppState.ProductConnectionQuery connection) {
        connection.edges(edge -> edge.cursor().node(ProductFields.INSTANCE))
                .pageInfo(page -> page.addField("hasNextPage"));
    }
}
