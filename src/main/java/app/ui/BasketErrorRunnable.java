/*
 * Applies a checkout result to the basket screen. The progress layout is hidden on every path (8
 * is View.GONE). On success it hands off to the basket's continue-checkout step with the
 * openCheckout flag. On failure it re-enables the checkout and continue-shopping buttons and shows
 * the result's message in a dialog.
 */
package app.ui;

import com.belrito.base.activity.CommonBasketActivity;

import app.res.StringRes;
import app.callbacks2.AlertDialogHelper;

public final class BasketErrorRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutCallback callback;
    public final boolean success;
    public final boolean openCheckout;
    public final Object[] result;

    public BasketErrorRunnable(CommonBasketActivity.CheckoutCallback callback, boolean success, boolean openCheckout, Object[] result) {
        this.callback = callback;
        this.success = success;
        this.openCheckout = openCheckout;
        this.result = result;
    }

    @Override
    public final void run() {
        CommonBasketActivity.CheckoutCallback callback = this.callback;
        boolean success = this.success;
        boolean openCheckout = this.openCheckout;
        Object[] result = this.result;
        callback.activity.progressLayout.setVisibility(8);
        if (success) {
            CommonBasketActivity.continueCheckout(callback.activity, openCheckout);
            return;
        }
        callback.activity.checkoutButton.setEnabled(true);
        callback.activity.continueShoppingButton.setEnabled(true);
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(callback.activity);
        // The first result element is converted with String.valueOf, so any non-null object is
        // shown. A null array, an empty array or a null first element shows the generic error text
        // instead.
        alertDialogHelper.showMessage((result == null || result.length <= 0 || result[0] == null) ? callback.activity.getString(StringRes.ann_error_has_occured) : String.valueOf(result[0]), callback.activity.getString(StringRes.button_title_ok), null, false);
    }
}
