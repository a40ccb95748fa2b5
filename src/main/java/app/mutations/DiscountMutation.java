/*
 * Applies the stored discount code to the app-wide current checkout and selects CHECKOUT_PAYLOAD
 * from the result.
 */
package app.mutations;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/** Writes checkoutDiscountCodeApplyV2 of a code on the current checkout. */
public class DiscountMutation implements AppState.OperationWritable {
    public final String discountCode;

    public DiscountMutation(String discountCode) {
        this.discountCode = discountCode;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        // The checkout id is read when writeTo runs, so a checkout must exist on the application
        // by then.
        mutation.mutationField("checkoutDiscountCodeApplyV2", CommonBasketActivity.CHECKOUT_PAYLOAD,
                "checkoutId", BelritoApplication.instance.checkout.getId(), "discountCode", discountCode);
    }
}
