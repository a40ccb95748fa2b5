/*
 * Runs small UI recovery steps picked by type: re-enabling the login button, showing an error
 * alert from a review list, restoring the shipping screen after a request, or showing a titled
 * error alert on any activity. The target is cast per type, so it must match the type given at
 * construction. Any type above 2 takes the titled-alert branch.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AlertDialogHelper;
import app.res.StringRes;

public final class UiDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public UiDispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((CommonLoginActivity) this.target).loginButton.setEnabled(true);
                return;
            case 1:
                ReviewListAdapter adapter = (ReviewListAdapter) this.target;
                // Uses the adapter's context for both the dialog and its strings; no button
                // listener is passed.
                new AlertDialogHelper(adapter.context).showAlert(adapter.context.getString(StringRes.ann_error_has_occured), adapter.context.getString(StringRes.button_title_ok).toUpperCase(), null, false);
                return;
            case 2:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                // Re-enables the continue button and hides the host activity's progress layout;
                // the host must be a CommonCheckoutActivity.
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            default:
                Activity activity = (Activity) this.target;
                Context context = BelritoApplication.instance;
                // The strings come from the application instance's resources, while the dialog
                // itself is built on the given activity. The title and button label are
                // uppercased.
                new AlertDialogHelper(activity).showAlertWithTitle(context.getResources().getString(StringRes.application_alert_title_an_error_occurred).toUpperCase(), context.getResources().getString(StringRes.ann_error_has_occured), context.getResources().getString(StringRes.button_title_ok).toUpperCase(), null, false);
                return;
        }
    }
}
