package app.shopify;

import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * A collection by its handle, with its first page of products.
 */
public final class CollectionQuery implements AppState.GraphNodeWritable {
    public final String handle;

    public CollectionQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.collection(handle, collection -> collection.title().handle()
                .products(args -> args.first(20), ProductConnectionFields.INSTANCE));
    }
}
