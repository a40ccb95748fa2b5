/*
 * Ends a basket operation. progressLayout is hidden whatever the outcome. On success the price and
 * discount views are refreshed. On failure a message dialog with an OK button shows
 * String.valueOf(args[0]) when present and non-null, otherwise the generic error.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import app.res.R;
import app.callbacks2.AlertDialogHelper;

public class ErrorDialogRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] args;

    public ErrorDialogRunnable(CommonBasketActivity activity, boolean success, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);

        if (success) {
            activity.refreshPriceViews();
            activity.refreshDiscountViews();
        } else {
            (new AlertDialogHelper(activity)).showMessage(
                    args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok),
                    null,
                    false
            );
        }
    }
}
