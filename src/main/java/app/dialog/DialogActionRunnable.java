package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A dialog's action on the UI thread of its screen; kind 4 closes the dialog.
 */
public final class DialogActionRunnable implements Runnable {
    public final Activity activity;
    public final AlertDialog dialog;
    public final int kind;

    public DialogActionRunnable(Activity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
