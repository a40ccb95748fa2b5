package app.shopify;

import app.callbacks2.AppNavigation;
import model.SearchSort;
import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * A page (the settings' page limit) of all the shop's products in the sort given, after the cursor.
 */
public final class ProductSearchQuery implements AppState.GraphNodeWritable {
    public final SearchSort sort;
    public final String cursor;

    public ProductSearchQuery(SearchSort sort, String cursor) {
        this.sort = sort;
        this.cursor = cursor;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.products(args -> args.first(AppNavigation.getMaxProductCount()).after(cursor).sortKey(sort.sortKey).reverse(sort.reverse), ProductConnectionFields.INSTANCE);
    }
}
