/*
 * Fills the list arguments for a collection's products. The page size is always 20; the cursor,
 * filters and sort are added only when they are set.
 */
package app.shopify;

import java.util.List;

import model.SearchSort;
import storefront.AppState;

/**
 * The arguments of a collection's products: a page of 20 after the cursor, the filters, the sort.
 */
public final class CollectionProductsArguments implements AppState.Definition<AppState.ListArguments> {
    public final List filters;
    public final String cursor;
    public final SearchSort sort;

    public CollectionProductsArguments(List filters, String cursor, SearchSort sort) {
        this.filters = filters;
        this.cursor = cursor;
        this.sort = sort;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void define(AppState.ListArguments arguments) {
        arguments.first(20);
        if (cursor != null) {
            arguments.after(cursor);
        }
        if (filters != null && !filters.isEmpty()) {
            arguments.filters(filters);
        }
        // A sort without a sortKey is skipped entirely, so its reverse flag is not sent either; a
        // null sortKey leaves the server's default order.
        if (sort != null && sort.sortKey != null) {
            arguments.sortKey(sort.sortKey).reverse(sort.reverse);
        }
    }
}
