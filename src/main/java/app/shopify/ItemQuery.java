package app.shopify;

import graphsupport.GraphId;

/** Reads the checkout with the given id again (kind 0: during the web checkout). */
public class ItemQuery extends CheckoutByIdQuery {
    public final int kind;

    public ItemQuery(GraphId checkoutId, int kind) {
        super(checkoutId);
        this.kind = kind;
    }
}
