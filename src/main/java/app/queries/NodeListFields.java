package app.queries;

import app.listeners.CheckoutFragments;
import queries.ProductConnectionFields;
import storefront.AppState;

/** Selections of nodes read by id: a collection's title, handle and first products, or a checkout's fields. */
public final class NodeListFields {
    public static final AppState.Definition<AppState.GraphNodeHolder> LIST = node -> {
        node.onCollection(collection -> collection.title().handle()
                .products(arguments -> arguments.first(250), connection -> connection.edges(edge -> edge.node(ProductConnectionFields::productFields))));
        CheckoutFragments.ITEMS.define(node);
    };

    private NodeListFields() {
    }
}
