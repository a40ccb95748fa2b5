/*
 * Selects one page of the shop's collections for cursor paging: the title, handle and cursor of
 * each edge, plus whether another page follows.
 */
package app.queries;

import storefront.AppState;

/**
 * A page of the shop's collections after the cursor, of the size given.
 */
public final class CollectionsPageQuery implements AppState.GraphNodeWritable {
    public final String cursor;
    public final int pageSize;

    public CollectionsPageQuery(String cursor, int pageSize) {
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        // Pass the last edge's cursor to fetch the next page; hasNextPage false means the end was
        // reached.
        query.collections(args -> args.first(pageSize).after(cursor), connection -> connection
                .edges(edge -> edge.cursor().node(collection -> collection.title().handle()))
                .pageInfo(page -> page.addField("hasNextPage")));
    }
}
