/*
 * Handles two kinds of completion result, chosen by mode. Mode 0 finishes an account deletion: on
 * success it logs out and shows a success dialog, and on failure it shows a generic warning. Any
 * other mode follows a loyalty sign-in and reloads the loyalty fragment only when it succeeded.
 */
package app.listeners;

import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import java.util.Objects;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;
import app.loyalty.SmileSignInCallback;
import app.res.StringRes;
import app.ui.EventPostRunnable;

public final class ModeTargetRunnable implements Runnable {
    public final int mode; final public Object target; public final boolean flag;
    public ModeTargetRunnable(Object target, boolean flag, int mode) { this.mode = mode; this.target = target; this.flag = flag; }
    @Override public final void run() {
        switch (mode) {
            case 0: { final CommonProfileFragment profileFragment = (CommonProfileFragment) target; boolean success = flag; Objects.requireNonNull(profileFragment);
                // Logout happens before the success dialog appears. EventPostRunnable.INSTANCE is
                // handed to the dialog as its follow-up.
                if (success) { AppNavigation.logout(); final AlertDialogHelper successHelper = new AlertDialogHelper(profileFragment.getFragmentContext()); final String message = profileFragment.getString(StringRes.account_deletion_alert_message_success); successHelper.showSuccess(message, null, EventPostRunnable.INSTANCE); }
                else { final AlertDialogHelper errorHelper = new AlertDialogHelper(profileFragment.getFragmentContext()); final String title = profileFragment.getString(StringRes.alert_title_warning); final String message = profileFragment.getString(StringRes.ann_error_has_occured); errorHelper.showAlert(title, message, null, null, false); } break; }
            // The target must be a SmileSignInCallback. A failed sign-in is silently ignored.
            default: { final SmileSignInCallback holder = (SmileSignInCallback) target; boolean success = flag; Objects.requireNonNull(holder);
                if (success) { final SmileIOFragment smileFragment = holder.fragment; smileFragment.reload(); } } }
    }
}
