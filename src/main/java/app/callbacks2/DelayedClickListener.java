/*
 * On click, dismisses the dialog held by the AlertDialogHelper through HandlerUtils, then posts
 * the stored action, wrapped in a DelayedRunnable2 with argument 3, to the handler that call
 * returns.
 */
package app.callbacks2;

import android.view.View;

import app.ui.DelayedRunnable2;
import app.ui.HandlerUtils;

public final class DelayedClickListener implements View.OnClickListener {
    public final AlertDialogHelper holder;
    public final Runnable action;

    public DelayedClickListener(AlertDialogHelper dialogHolder, Runnable runnable) {
        this.holder = dialogHolder;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper dialogHolder = this.holder;
        Runnable runnable = this.action;
        // postDelayed takes milliseconds, so the action is queued half a second after the
        // dismissal.
        HandlerUtils.dismissDialogAndGetHandler(dialogHolder.dialogBuilder.dialog).postDelayed(new DelayedRunnable2(runnable, 3), 500);
    }
}
