/*
 * Writes a collection lookup by handle into the query builder. It asks for the collection's title
 * and handle and for one page of its products, shaped by the caller's page size, cursor, reverse
 * flag and sort key.
 */
package app.shopify;

import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * A page of a collection's products by the collection's handle, for a showcase tab.
 */
public final class ProductVariantsQuery implements AppState.GraphNodeWritable {
    public final String handle;
    public final int pageSize;
    public final String cursor;
    public final boolean reverse;
    public final Object sortKey;

    public ProductVariantsQuery(String handle, int pageSize, String cursor, boolean reverse, Object sortKey) {
        this.handle = handle;
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        // Title and handle are requested with every page, not only the first. Each product edge
        // uses the shared ProductConnectionFields selection.
        query.collection(handle, collection -> collection.title().handle()
                .products(args -> args.first(pageSize).after(cursor).reverse(reverse).sortKey(sortKey), ProductConnectionFields.INSTANCE));
    }
}
