/*
 * Writes a checkoutShippingAddressUpdateV2 mutation that sets the given address on the app's
 * current checkout and asks back the shared checkout payload fields. The checkout id is read when
 * writeTo runs, so a current checkout must exist by then.
 */
package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/** Writes checkoutShippingAddressUpdateV2: the shipping address of the current checkout. */
public class AddressMutation implements AppState.OperationWritable {
    public final AppState.AddressInput address;

    public AddressMutation(AppState.AddressInput address) {
        this.address = address;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        mutation.mutationField("checkoutShippingAddressUpdateV2", CommonBasketActivity.CHECKOUT_PAYLOAD,
                "checkoutId", BelritoApplication.instance.checkout.getId(), "shippingAddress", address);
    }
}
