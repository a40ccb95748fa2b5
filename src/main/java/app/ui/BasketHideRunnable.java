/*
 * Finishes a basket operation: it hides the progress layout and clears the basket activity's
 * processing flag. When cartReset is set, it also resets the app's cart and shows an info dialog
 * with the activity's update message.
 */
package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.callbacks2.AlertDialogHelper;

public final class BasketHideRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean cartReset;

    public BasketHideRunnable(CommonBasketActivity commonBasketActivity, boolean cartReset) {
        this.activity = commonBasketActivity;
        this.cartReset = cartReset;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean cartReset = this.cartReset;
        commonBasketActivity.progressLayout.setVisibility(8);
        // The flag is static, so clearing it here applies to every basket activity instance, not
        // only this one.
        CommonBasketActivity.isProcessing = false;
        if (cartReset) {
            BelritoApplication.instance.resetCart();
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(commonBasketActivity.getActivityContext());
            alertDialogHelper.showInfo(commonBasketActivity.getUpdateMessage());
        }
    }
}
