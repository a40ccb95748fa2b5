/*
 * On click, dismisses the helper's dialog directly, then runs the stored action through
 * DelayedRunnable2 after half a second.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.DelayedRunnable2;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialogHelper holder;
    public final Runnable action;

    public DismissClickListener(AlertDialogHelper dialogHolder, Runnable runnable) {
        this.holder = dialogHolder;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper dialogHolder = this.holder;
        Runnable runnable = this.action;
        // The dismissal runs synchronously before the post, so the action can only start once
        // dismiss() has returned.
        dialogHolder.dialogBuilder.dialog.dismiss();
        // A new Handler on the main looper is used, so the delayed action runs on the UI thread
        // whichever thread handled the click.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable2(runnable, 3), 500);
    }
}
