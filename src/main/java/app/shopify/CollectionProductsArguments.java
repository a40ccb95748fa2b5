package app.shopify;

import java.util.ArrayList;

import model.SearchSort;
import storefront.AppState;

/**
 * The arguments of a page of a collection's products: twenty after the cursor, in the sort's
 * order, with the filters. A null cursor, sort or filter list is left out.
 */
public final class CollectionProductsArguments implements AppState.Definition<AppState.ListArguments> {
    public final ArrayList<AppState.ProductFilter> filters;
    public final String after;
    public final SearchSort sort;

    public CollectionProductsArguments(ArrayList filters, String after, SearchSort sort) {
        this.filters = filters;
        this.after = after;
        this.sort = sort;
    }

    @Override
    public void define(AppState.ListArguments arguments) {
        arguments.first(20).after(after).filters(filters);
        if (sort != null) {
            arguments.sortKey(sort.sortKey).reverse(sort.reverse);
        }
    }
}
