/*
 * Adds one mutation field that takes checkoutId and lineItems as its arguments. It asks for code,
 * field and message of each userError, and for the checkout with the fields CheckoutQueryBuilder
 * appends.
 */
package app.callbacks;

import app.shopify.CheckoutQueryBuilder;

import graphsupport.GraphId;
import storefront.AppState;

/** Writes checkoutLineItemsReplace: the lines of the checkout with the given id. */
public class BuildCheckoutMutation implements AppState.OperationWritable {
    public final GraphId checkoutId;
    public final AppState.LineItemsInput lineItems;
    public final int kind;

    public BuildCheckoutMutation(GraphId checkoutId, AppState.LineItemsInput lineItems, int kind) {
        this.checkoutId = checkoutId;
        this.lineItems = lineItems;
        this.kind = kind;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        // This mutation answers its errors as userErrors.
        mutation.mutationField("checkoutLineItemsReplace", payload -> {
            payload.field("userErrors", errors -> errors.addField("code").addField("field").addField("message"));
            // The checkout's selection comes entirely from CheckoutQueryBuilder, so changing that
            // builder changes what this mutation fetches.
            payload.field("checkout", checkout -> new CheckoutQueryBuilder().appendFields(new AppState.CheckoutFieldBuilder(checkout.query)));
        }, "checkoutId", checkoutId, "lineItems", lineItems);
    }
}
