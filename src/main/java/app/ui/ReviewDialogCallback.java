/*
 * Receives a ResultCallback3 result for the review-list activity. It posts ReviewDialogRunnable
 * with itself, the dialog and the success flag to the activity's UI thread, and the data arguments
 * are not passed on.
 */
package app.ui;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback3;
import com.belrito.base.activity.CommonCreateReviewListActivity;

public class ReviewDialogCallback implements ResultCallback3 {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        activity.runOnUiThread(new ReviewDialogRunnable(this, dialog, success));
    }
}
