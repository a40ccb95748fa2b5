/*
 * On click, dismisses the helper's dialog through HandlerUtils and posts the stored action to the
 * returned handler after 500 ms. It follows the same path as DelayedClickListener but passes 4
 * rather than 3 to DelayedRunnable2.
 */
package app.callbacks2;

import android.view.View;

import app.ui.DelayedRunnable2;
import app.ui.HandlerUtils;

public final class DelayedDismissClickListener implements View.OnClickListener {
    public final AlertDialogHelper holder;
    public final Runnable action;

    public DelayedDismissClickListener(AlertDialogHelper dialogHolder, Runnable runnable) {
        this.holder = dialogHolder;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper dialogHolder = this.holder;
        Runnable runnable = this.action;
        HandlerUtils.dismissDialogAndGetHandler(dialogHolder.dialogBuilder.dialog).postDelayed(new DelayedRunnable2(runnable, 4), 500);
    }
}
