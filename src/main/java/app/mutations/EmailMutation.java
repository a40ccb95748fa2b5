/*
 * Adds checkoutEmailUpdateV2 with the stored e-mail to a mutation and selects CHECKOUT_PAYLOAD
 * from the result.
 */
package app.mutations;

import com.belrito.base.activity.CommonBasketActivity;
import graphsupport.GraphId;
import storefront.AppState;

/** Writes checkoutEmailUpdateV2: the e-mail of the checkout with the given id. */
public class EmailMutation implements AppState.OperationWritable {
    public final String email;
    /**
     * Passed in rather than read from the application, so any checkout can be updated.
     */
    public final GraphId checkoutId;

    public EmailMutation(String email, GraphId checkoutId) {
        this.email = email;
        this.checkoutId = checkoutId;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        mutation.mutationField("checkoutEmailUpdateV2", CommonBasketActivity.CHECKOUT_PAYLOAD, "checkoutId", checkoutId, "email", email);
    }
}
