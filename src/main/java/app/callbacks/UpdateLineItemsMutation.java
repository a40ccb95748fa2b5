/*
 * Adds one checkoutCreate field to the mutation, passes input as its "input" argument, and takes
 * the answer's selection from CommonBasketActivity.CHECKOUT_PAYLOAD.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/** Writes checkoutCreate with the given input (the basket's lines). */
public class UpdateLineItemsMutation implements AppState.OperationWritable {
    public final AppState.CheckoutInput input;

    public UpdateLineItemsMutation(AppState.CheckoutInput input) {
        this.input = input;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        mutation.mutationField("checkoutCreate", CommonBasketActivity.CHECKOUT_PAYLOAD, "input", input);
    }
}
