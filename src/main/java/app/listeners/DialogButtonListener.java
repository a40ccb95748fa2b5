package app.listeners;

import android.view.View;

import app.callbacks2.AlertDialogHelper;
import app.ui.HandlerUtils;

/**
 * A dialog's button: closes the dialog, then runs its action.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final AlertDialogHelper dialog;
    public final Runnable action;
    public final int kind;

    public DialogButtonListener(AlertDialogHelper dialog, Runnable action, int kind) {
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The action runs after the dialog has gone.
        HandlerUtils.dismissDialogAndGetHandler(dialog.dialogBuilder.dialog).postDelayed(action, 500);
    }
}
