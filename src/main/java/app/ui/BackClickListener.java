/*
 * Click listener over an activity, where kind chooses the action. Kind 0 handles the basket's
 * checkout button. Kind 1 and any other kind forward the click to onBackPressed of the review-list
 * activity or the preview-login activity. The activity passed in must be of the subclass its kind
 * casts to.
 */
package app.ui;

import android.view.View;

import app.callbacks2.AppNavigation;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(BelritoBaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final CommonBasketActivity activity = (CommonBasketActivity) target;
                AppNavigation.hideKeyboard(activity);
                // Both buttons are disabled before the discount check, and neither is re-enabled
                // in this method.
                activity.checkoutButton.setEnabled(false);
                activity.discountApplyButton.setEnabled(false);
                // A typed code is applied only while the discount layout is visible: it is stored
                // on the application with true, applied with false, and the layout is hidden. An
                // empty input or a hidden layout instead runs CheckoutWithoutCodeRunnable kind 3
                // at once, because clicks arrive on the UI thread.
                if (!String.valueOf(activity.discountInput.getText()).isEmpty() && activity.discountLayout.getVisibility() == View.VISIBLE) {
                    final String str = String.valueOf(activity.discountInput.getText());
                    BelritoApplication.instance.setDiscountCode(str, true);
                    activity.applyDiscountCode(str, false);
                    activity.discountLayout.setVisibility(View.GONE);
                } else {
                    activity.runOnUiThread(new CheckoutWithoutCodeRunnable(activity, 3));
                }
                break;
            }
            case 1:
                ((CommonCreateReviewListActivity) target).onBackPressed();
                break;
            default:
                ((CommonPreviewLoginActivity) target).onBackPressed();
                break;
        }
    }
}
