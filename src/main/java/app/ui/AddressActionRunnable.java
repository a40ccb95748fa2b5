/*
 * Runs one of two UI actions chosen by the action code, and the caller must pass a target and
 * argument of the types that code expects. Code 0 takes an address-list adapter and an address. It
 * locks the continue button, shows the progress layout and sends an address-delete mutation
 * through the app's graph client, with the result going to a listener bound to the adapter. Any
 * other code takes a shipping fragment and an argument array and shows a message dialog.
 */
package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import callbacks.MutationResultCallback;
import app.res.StringRes;
import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;

public final class AddressActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public AddressActionRunnable(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every value other than 0 falls to the shipping-message branch, so a new action code has
        // to be tested before the else.
        int type = this.action;
        if (type == 0) {
            CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
            storefront.AppState.Address address = (storefront.AppState.Address) this.argument;
            // The continue button is disabled and the progress layout is shown (0 is View.VISIBLE)
            // before the request is sent, so the list cannot be acted on while the delete is
            // running.
            addressAdapter.activity.continueButton.setEnabled(false);
            addressAdapter.activity.progressLayout.setVisibility(0);
            graphsupport.GraphId id = address.getId();
            String accessToken = addressAdapter.activity.customerAccessToken;
            AddressDeleteResultListener resultListener = new AddressDeleteResultListener(addressAdapter);
            // The delete query is wrapped with the app's context directive into an operation, and
            // the callback receives both that operation and the adapter-bound listener.
            storefront.AppState.Operation mutation = storefront.AppState.createOperation(AppNavigation.getContextDirective(), new AddressDeleteQuery(id, accessToken));
            storefront.QueryCall call = BelritoApplication.instance.getGraphClient().mutation(mutation);
            call.execute(new MutationResultCallback(mutation, resultListener));
        } else {
            CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
            Object[] args = (Object[]) this.argument;
            // If the array has a first element, that element is cast to String and shown as the
            // message, so any other type fails the cast. A null or empty array shows the generic
            // error text instead. The OK label is uppercased, and the form-restore runnable with
            // code 5 is handed to the dialog as its action.
            new AlertDialogHelper(commonShippingFragment.getBaseActivity()).showMessage((args == null || args.length <= 0) ? commonShippingFragment.getString(StringRes.ann_error_has_occured) : (String) args[0], commonShippingFragment.getString(StringRes.button_title_ok).toUpperCase(), new app.shipping.ShippingFormRestoreRunnable(commonShippingFragment, 5), false);
        }
    }
}
