/*
 * Adds the checkoutShippingLineUpdate mutation, which sets a chosen shipping rate on the app's
 * current checkout and selects the shared checkout payload fields.
 */
package app.shipping;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/** Writes checkoutShippingLineUpdate: the chosen shipping rate of the current checkout. */
public class ShippingLineMutation implements AppState.OperationWritable {
    public final AppState.ShippingRate rate;

    public ShippingLineMutation(AppState.ShippingRate rate) {
        this.rate = rate;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        // The checkout is read when the operation is written, so it must not be null by then; the
        // rate is sent by its handle.
        mutation.mutationField("checkoutShippingLineUpdate", CommonBasketActivity.CHECKOUT_PAYLOAD,
                "checkoutId", BelritoApplication.instance.checkout.getId(), "shippingRateHandle", rate.getHandle());
    }
}
