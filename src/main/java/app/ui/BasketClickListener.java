/*
 * Click handler whose behaviour is chosen by the action code, with a target and argument that must
 * match that code's types. Code 0 removes an applied gift card from the current checkout. Code 1
 * starts the address-delete confirmation on the UI thread. Any other code closes an alert dialog
 * and then runs a stored runnable after a short delay.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.shopify.RemoveGiftCardCallback;
import app.res.StringRes;
import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;

public final class BasketClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public BasketClickListener(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int type = this.action;
        // This value is always 0, so code 1 reaches the confirmation branch of
        // AddressDeleteRunnable and not its shipping-method branch.
        int confirmAction = 0;
        if (type == 0) {
            CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
            storefront.AppState.AppliedGiftCard item = (storefront.AppState.AppliedGiftCard) this.argument;
            commonBasketActivity.progressLayout.setVisibility(0);
            graphsupport.GraphId id = item.getId();
            app.checkout.CheckoutChangeCallback resultCallback = new app.checkout.CheckoutChangeCallback(commonBasketActivity, 1);
            // The offline case and the no-checkout case are both reported through the same
            // callback as a failed result. Offline passes the no-internet message as the first
            // element, while a missing checkout passes an empty array.
            if (!AppNavigation.isNetworkAvailable(commonBasketActivity)) {
                resultCallback.onResult(false, new Object[]{BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_no_internet_content)});
            } else if (BelritoApplication.instance.checkout == null) {
                resultCallback.onResult(false, new Object[0]);
            } else {
                storefront.GraphClient graphClient = BelritoApplication.instance.getGraphClient();
                storefront.AppState.Operation mutation = storefront.AppState.createOperation(AppNavigation.getContextDirective(), new app.mutations.GiftCardRemoveMutation(id));
                storefront.QueryCall call = graphClient.mutation(mutation);
                // The checkout id is read only after the null check above and is passed to the
                // result callback together with the mutation.
                call.execute(new RemoveGiftCardCallback(mutation, resultCallback, BelritoApplication.instance.checkout.getId()));
            }
        } else if (type == 1) {
            CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
            storefront.AppState.Address address = (storefront.AppState.Address) this.argument;
            addressAdapter.activity.runOnUiThread(new AddressDeleteRunnable(addressAdapter, address, confirmAction));
        } else {
            AlertDialogHelper alertDialogHelper = (AlertDialogHelper) this.target;
            Runnable runnable = (Runnable) this.argument;
            // The dialog is dismissed first, and the runnable is posted 500 ms later on a Handler
            // tied to the current thread's looper, so its work starts only after the dialog has
            // closed.
            alertDialogHelper.dialogBuilder.dialog.dismiss();
            new Handler().postDelayed(new dialogs.DialogButtonAction(runnable, 5), 500L);
        }
    }
}
