/*
 * Click listener that dispatches on an action code: codes 0 and 1 send a back press to a
 * currency-choice or order-detail screen, and any other code dismisses the dialog held by an alert
 * helper.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;

import app.callbacks2.AlertDialogHelper;

public final class BackClickListener2 implements View.OnClickListener {

    public final int action;
    public final Object target;

    public BackClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // The target is cast per action, so the code given at construction must match the target's
        // type or the click throws ClassCastException.
        switch (this.action) {
            case 0: {
                final CommonChooseCurrencyActivity activity = (CommonChooseCurrencyActivity) this.target;
                activity.onBackPressed();
                return;
            }
            case 1: {

                final CommonOrderDetailActivity activity = (CommonOrderDetailActivity)target;
                activity.onBackPressed();
                return;
            }
            default: {
                final AlertDialogHelper target2 = (AlertDialogHelper)target;
                // Dismisses the dialog inside the helper's builder directly.
                target2.dialogBuilder.dialog.dismiss();
                return;
            }
        }
    }
}
