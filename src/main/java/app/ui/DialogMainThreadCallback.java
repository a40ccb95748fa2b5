/*
 * Takes a ResultCallback outcome on any thread and posts it, together with the response values,
 * the activity and the dialog, to the main looper as a DialogResultRunnable, so the dialog work
 * runs on the UI thread.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.BelritoBaseActivity;

import app.shopify.ResultCallback;

public final class DialogMainThreadCallback implements ResultCallback {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;

    public DialogMainThreadCallback(BelritoBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean isSuccess, final Object... response) {
        final BelritoBaseActivity activity = this.activity;
        final AlertDialog dialog = this.dialog;
        new Handler(Looper.getMainLooper()).post(new DialogResultRunnable(activity, dialog, isSuccess, response));
    }
}
