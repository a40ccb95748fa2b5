/*
 * Runs after a failed request. It hides the progress bar and opens a retry alert, choosing the
 * text and buttons from errorCode and from whether a stored user has an access token. Each path
 * wraps retryAction in a RetryRunnable so that the try-again button can repeat the request.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.ProfileStore;
import app.shopify.RetryCallback;
import com.belrito.base.activity.LiveConfigActivity;
import dialogs.RetryRunnable;
import app.res.StringRes;

public final class ConnectionErrorRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int errorCode;
    public final RetryCallback retryAction;

    public ConnectionErrorRunnable(LiveConfigActivity activity, int errorCode, RetryCallback retryAction) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retryAction = retryAction;
    }

    @Override
    public final void run() {
        (activity).progressBar.setVisibility(View.INVISIBLE);
        // Code 0 shows the generic error text with RetryRunnable kind 2; any other code uses the
        // no-connection text.
        if (errorCode == 0) {
            new AlertDialogHelper((activity)).show((activity)
                            .getString(StringRes.ann_error_has_occured),
                    (activity).getString(StringRes.application_alert_button_title_try_again),
                    new RetryRunnable(retryAction, 2), false);
        } else if (ProfileStore.getUser(io.realm.Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ProfileStore.getUser(io.realm.Realm.getDefaultInstance()).getAccessToken())) {
            // A stored user with a non-empty access token gets RetryRunnable kind 1 with true,
            // plus a second button labelled from no_connection_shop_web and handled by
            // DialogButtonAction kind 4.
            new AlertDialogHelper((activity)).showWithSecondary(activity.getString(StringRes.no_connection_500_pop_up),
                    activity.getString(StringRes.application_alert_button_title_try_again),
                    new RetryRunnable(retryAction, 1), true, activity.getString(StringRes.no_connection_shop_web), new dialogs.DialogButtonAction((activity), 4));
        } else {
            // No stored user or an empty token gives the single-button form with RetryRunnable
            // kind 2 and false, the same as for code 0.
            new AlertDialogHelper((activity))
                    .show((activity).getString(StringRes.no_connection_500_pop_up),
                            (activity).getString(StringRes.application_alert_button_title_try_again),
                            new RetryRunnable(retryAction, 2), false);
        }
    }
}
