package app.listeners;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.AccountForms;
import com.belrito.base.fragment.CommonProfileFragment;

/**
 * Type 0, the account deletion's outcome on the profile: once deleted, the customer is logged out
 * as by Log out (the login opens over the home's showcases); otherwise the error shows.
 */
public final class ProfileUpdateRunnable implements Runnable {
    public final Fragment fragment;
    public final boolean success;
    public final int type;

    public ProfileUpdateRunnable(Fragment fragment, boolean success, int type) {
        this.fragment = fragment;
        this.success = success;
        this.type = type;
    }

    @Override
    public void run() {
        if (!success) {
            AccountForms.showError(fragment.requireContext(), "");
            return;
        }
        ((CommonProfileFragment) fragment).logout();
    }
}
