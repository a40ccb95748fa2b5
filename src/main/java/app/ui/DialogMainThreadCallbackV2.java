/*
 * Posts each ResultCallback outcome, with its response values, activity and dialog, to the main
 * looper as a new DialogResultRunnable. The dialog is therefore handled on the UI thread,
 * whichever thread reported the result. It behaves the same as DialogMainThreadCallback.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.BelritoBaseActivity;

import app.shopify.ResultCallback;

public final class DialogMainThreadCallbackV2 implements ResultCallback {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;

    public DialogMainThreadCallbackV2(BelritoBaseActivity activity, AlertDialog dialog) {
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
