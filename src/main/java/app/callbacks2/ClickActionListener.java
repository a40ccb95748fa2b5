/*
 * Handles a click in one of two modes chosen by kind. It either opens a showcase page or dismisses
 * a dialog and then runs an action.
 */
package app.callbacks2;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.ui.DelayedRunnable2;
import app.model.Showcase;

/**
 * kind 0 means an AlertDialogHelper and a Runnable. Any other value means a ViewGroup and a Showcase
 * whose handle opens a page.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int currentKind = this.kind;
        if (currentKind != 0)
        {
            ViewGroup parent = (ViewGroup) this.first;
            Showcase showcase = (Showcase) this.second;
            // The page is opened from the parent's context using the showcase handle, with the
            // source label "SHOWCASE" and every other option null.
            UrlUtils.openPage(parent.getContext(), showcase.getHandle(), null, null, null, null, "SHOWCASE");
            return;
        }
        AlertDialogHelper holder = (AlertDialogHelper) this.first;
        Runnable action = (Runnable) this.second;
        // The dialog is dismissed first. The action then runs 500 ms later, wrapped in
        // DelayedRunnable2 kind 3, on the calling thread's looper.
        holder.dialogBuilder.dialog.dismiss();
        new Handler().postDelayed(new DelayedRunnable2(action, 3), 500L);
    }
}
