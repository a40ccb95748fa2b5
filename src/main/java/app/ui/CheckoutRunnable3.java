/*
 * Continues the basket screen after a checkout-creation attempt. On success a logged-in user's
 * checkout is linked to the customer, and BasketRefreshCallback takes over. A guest checkout
 * applies one pending discount code, or fetches the stored checkout, or posts SwitchRunnable type
 * 2 to the UI thread, and then calls onCheckoutCreated. On failure the pending createCheckout
 * request is cleared, progress is hidden and a warning dialog is shown.
 */
package app.ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

import app.res.R;
import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.shopify.CheckoutApi;
import app.callbacks.SwitchRunnable;

public final class CheckoutRunnable3 implements Runnable {

    public final CommonBasketActivity activity;

    public final boolean success, retry;

    public final Object[] args;

    public CheckoutRunnable3(CommonBasketActivity activity, boolean success, boolean retry, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.retry = retry;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        boolean retry = this.retry;
        Object[] args = this.args;

        if (success) {
            if (AppNavigation.isLoggedIn()) {
                CheckoutApi.associateCheckoutCustomer(new BasketRefreshCallback(activity, retry));
            } else {
                if (!BelritoApplication.instance.isDiscountQueueEmpty()) {
                    Set pendingCodes = BelritoApplication.instance.getPendingDiscountCodes();
                    if (pendingCodes != null) {
                        // Only one pending code is sent from here, taken from the set's stream,
                        // and its alert flag is always true.
                        activity.applyDiscountCode((String)pendingCodes.stream().findFirst().get(), true);
                    }
                } else if (!BelritoApplication.instance.isCartEmpty() && ProfileStore.getCheckoutId() != null) {
                    // The existing checkout is fetched only when the cart has items and
                    // ProfileStore holds a checkout id.
                    activity.fetchCheckout(ProfileStore.getCheckoutId(), retry);
                } else {
                    activity.runOnUiThread(new SwitchRunnable(activity, 2));
                }

                // onCheckoutCreated runs after whichever guest branch ran. The logged-in path does
                // not call it here.
                activity.onCheckoutCreated();
            }
        } else {
            AppNavigation.clearPendingRequest("createCheckout");

            // The dialog text is String.valueOf(args[0]) when args has a non-null first element,
            // otherwise the generic error. The warning title is upper-cased and the dialog has a
            // single OK button.
            activity.progressLayout.setVisibility(View.GONE);

            (new AlertDialogHelper(activity)).showTitledAlert(BelritoApplication.instance.getResources().getString(R.string.alert_title_warning)
                                                                                 .toUpperCase(), args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
        }
    }
}
