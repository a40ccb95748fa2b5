package app.callbacks2;

import android.app.Activity;
import android.view.View;


import com.belrito.base.activity.BelritoBaseActivity;

import model.Product;

/**
 * kind decides what first and second hold. With 0 they are an AlertDialogHelper and an optional
 * Runnable. With any other value they are a section's ProductAdapter and a Product.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public SwitchClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlertDialogHelper holder = (AlertDialogHelper) this.first;
                Runnable action = (Runnable) this.second;
                // The dialog is dismissed first so the action runs after it is gone, 500 ms later
                // on the activity's handler.
                holder.dialogBuilder.dialog.dismiss();
                if (action != null) {
                    // If the activity is not a BelritoBaseActivity, or posting throws, the action
                    // runs on the UI thread with no delay.
                    try {
                        ((BelritoBaseActivity)holder.context).getHandler().postDelayed(new DelayedAction(action, 4), 500L);
                    } catch (Exception ignored) {
                        // fall back to running the action directly on the UI thread
                        ((Activity) holder.context).runOnUiThread(action);
                    }
                }
                break;
            default:
                ShowcaseSection.ProductAdapter sectionHolder = (ShowcaseSection.ProductAdapter) this.first;
                Product product = (Product) this.second;
                sectionHolder.section.openProduct(product, sectionHolder.position);
                break;
        }
    }
}
