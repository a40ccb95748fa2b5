/*
 * Writes a node query that reads one collection by id, with its title and handle. It takes a page
 * of the collection's products sized by AppNavigation.getMaxProductCount(), starting after the
 * cursor, sorted by the given SearchSort and narrowed by the filters. Along with the products it
 * asks for the filters that apply to the result, with each filter value's id, label, count and
 * input.
 */
package app.shopify;

import java.util.ArrayList;

import graphsupport.GraphId;
import app.callbacks2.AppNavigation;
import model.SearchSort;
import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * A page (the settings' page limit) of a collection's products, filtered and sorted, after the cursor.
 */
public final class CategoryProductsQuery implements AppState.GraphNodeWritable {
    public final String categoryId;
    public final ArrayList<AppState.ProductFilter> filters;
    public final String cursor;
    public final SearchSort sort;

    public CategoryProductsQuery(String categoryId, ArrayList<AppState.ProductFilter> filters, String cursor, SearchSort sort) {
        this.categoryId = categoryId;
        this.filters = filters;
        this.cursor = cursor;
        this.sort = sort;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        // sort is dereferenced for its key and reverse flag, so it must not be null.
        query.node(new GraphId(categoryId), node -> node.onCollection(collection -> collection.title().handle()
                .products(args -> args.first(AppNavigation.getMaxProductCount()).after(cursor).sortKey(sort.sortKey).reverse(sort.reverse).filters(filters),
                        connection -> ProductConnectionFields.INSTANCE.define(connection.filters(filter -> filter.addField("id").addField("label")
                                .field("values", value -> value.addField("id").addField("label").addField("count").addField("input")))))));
    }
}
