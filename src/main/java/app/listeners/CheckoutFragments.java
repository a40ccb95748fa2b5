package app.listeners;

import app.shopify.CheckoutQueryBuilder;
import storefront.AppState;

/** Selections of a node that is a checkout. */
public final class CheckoutFragments {
    /** The checkout's fields (prices, gift cards, discounts, shipping, lines). */
    public static final AppState.Definition<AppState.GraphNodeHolder> ITEMS = node ->
            node.inlineFragment("Checkout", fields -> new CheckoutQueryBuilder().appendFields(new AppState.CheckoutFieldBuilder(fields.query)));

    private CheckoutFragments() {
    }
}
