/*
 * Describes one page of a product text search to the query builder. writeTo turns the held text,
 * sort, cursor, search types and filters into one search field. It asks for the total count, each
 * edge's cursor and product fields, whether a next page exists, and the filter facets.
 */
package app.shopify;

import java.util.ArrayList;

import model.SearchSort;
import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * A page of the products a text search finds, filtered and sorted, after the cursor.
 */
public final class ProductTitleQuery implements AppState.GraphNodeWritable {
    public final String text;
    public final SearchSort sort;
    public final String cursor;
    public final ArrayList<AppState.SearchType> types;
    public final ArrayList<AppState.ProductFilter> filters;

    public ProductTitleQuery(String text, SearchSort sort, String cursor, ArrayList<AppState.SearchType> types, ArrayList<AppState.ProductFilter> filters) {
        this.text = text;
        this.sort = sort;
        this.cursor = cursor;
        this.types = types;
        this.filters = filters;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        // The page size is fixed at 20. The sort key and the reverse flag both come from the one
        // SearchSort, so sort must not be null.
        query.search(args -> args.query(text).first(20).after(cursor).sortKey(sort.sortKey).reverse(sort.reverse).types(types).productFilters(filters),
                connection -> connection.totalCount()
                        .edges(edge -> edge.cursor().productNode(ProductConnectionFields::productFields))
                        .pageInfo(page -> page.addField("hasNextPage"))
                        .productFilters(ProductConnectionFields::filterFields));
    }
}
