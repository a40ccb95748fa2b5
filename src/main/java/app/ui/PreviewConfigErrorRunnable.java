/*
 * Shows a retry dialog for a preview configuration failure, choosing its content by code and by
 * the stored store record. Code 0 gets a generic error message. Any other code gets a connection
 * message, plus a second button when the stored store has a non-empty web URL. Each dialog's retry
 * button wraps the same RetryCallback in a RetryRunnable with a different code: 1, 3 or 2.
 */
package app.ui;

import android.text.TextUtils;

import com.belrito.base.activity.PreviewConfigActivity;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.ProfileStore;
import app.res.StringRes;
import app.shopify.RetryCallback;

public class PreviewConfigErrorRunnable implements Runnable {
    public final PreviewConfigActivity activity;
    public final int code;
    public final RetryCallback callback;

    public PreviewConfigErrorRunnable(PreviewConfigActivity activity, int code,
            RetryCallback callback) {
        this.activity = activity;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (code == 0) {
            new AlertDialogHelper(activity.context).showMessage(activity.getString(
                            StringRes.ann_error_has_occured),
                    activity.getString(
                            StringRes.application_alert_button_title_try_again),
                    new dialogs.RetryRunnable(callback, 1), false);
        } else if (ProfileStore.getStore(io.realm.Realm.getDefaultInstance()) != null
                && !TextUtils.isEmpty(ProfileStore.getStore(io.realm.Realm.getDefaultInstance()).getWebUrl())) {
            // The store lookup gets a default Realm instance each time and runs twice, once for
            // the null check and once to read the web URL. The extra button runs a
            // DialogButtonAction built with this runnable and code 4.
            new AlertDialogHelper(activity.context).showMessageWithAction(activity.getString(
                            StringRes.no_connection_500_pop_up),
                    activity.getString(
                            StringRes.application_alert_button_title_try_again),
                    new dialogs.RetryRunnable(callback, 3), true,
                    activity.getString(StringRes.no_connection_shop_web),
                    new dialogs.DialogButtonAction(this, 4));
        } else {
            new AlertDialogHelper(activity.context).showMessage(activity.getString(
                            StringRes.no_connection_500_pop_up),
                    activity.getString(
                            StringRes.application_alert_button_title_try_again),
                    new dialogs.RetryRunnable(callback, 2), false);
        }
    }
}
