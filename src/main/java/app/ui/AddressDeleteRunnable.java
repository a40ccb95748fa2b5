/*
 * Dispatches on the action code. Code 0 asks the user to confirm deleting an address, and any
 * other code applies a shipping method to a shipping fragment. The confirmation's OK action is an
 * AddressActionRunnable with code 0, which sends the delete mutation, so nothing is deleted unless
 * the user confirms.
 */
package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.res.StringRes;
import app.callbacks2.AlertDialogHelper;

public final class AddressDeleteRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public AddressDeleteRunnable(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.action;
        if (type == 0) {
            CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
            storefront.AppState.Address address = (storefront.AppState.Address) this.argument;
            // The title and all button labels are uppercased but the message is not. Every string
            // is read from the application's resources rather than from the adapter's activity.
            new AlertDialogHelper(addressAdapter.activity).showConfirmation(BelritoApplication.instance.getResources().getString(StringRes.checkout_alert_title_address_delete).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes.checkout_alert_message_address_delete), new AddressActionRunnable(addressAdapter, address, 0), BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
        } else {
            CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
            String shippingMethod = (String) this.argument;
            // The argument must be a String here, otherwise the cast above throws
            // ClassCastException.
            commonShippingFragment.selectShippingMethod(shippingMethod);
        }
    }
}
