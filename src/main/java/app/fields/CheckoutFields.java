package app.fields;

import com.belrito.BelritoApplication;

import app.listeners.CheckoutFragments;
import storefront.AppState;

/** Queries of the current checkout. */
public final class CheckoutFields {
    /** The current checkout read again by its id. */
    public static final AppState.GraphNodeWritable DEFAULT = query ->
            query.node(BelritoApplication.instance.checkout.getId(), CheckoutFragments.ITEMS);

    private CheckoutFields() {
    }
}
