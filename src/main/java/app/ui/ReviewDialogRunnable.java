package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.base.activity.CommonCreateReviewListActivity;

/**
 * Ends sending a review: the waiting dialog closes; a sent review closes the screen with
 * RESULT_OK, a failed one shows the error alert.
 */
public final class ReviewDialogRunnable implements Runnable {
    public final ReviewDialogCallback callback;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewDialogRunnable(ReviewDialogCallback callback, AlertDialog dialog, boolean success) {
        this.callback = callback;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        CommonCreateReviewListActivity activity = callback.activity;
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            new UiDispatchRunnable(activity, 3).run();
        }
    }
}
