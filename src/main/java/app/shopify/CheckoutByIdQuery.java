/*
 * Writes a node query for one checkout id that selects the item fields in CheckoutFragments.ITEMS;
 * the string constructor wraps the id in a GraphId first.
 */
package app.shopify;

import app.listeners.CheckoutFragments;
import graphsupport.GraphId;
import storefront.AppState;

/** Reads the checkout with the given id. */
public class CheckoutByIdQuery implements AppState.GraphNodeWritable {
    public final GraphId checkoutId;

    public CheckoutByIdQuery(String checkoutId) {
        this(new GraphId(checkoutId));
    }

    public CheckoutByIdQuery(GraphId checkoutId) {
        this.checkoutId = checkoutId;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.node(checkoutId, CheckoutFragments.ITEMS);
    }
}
