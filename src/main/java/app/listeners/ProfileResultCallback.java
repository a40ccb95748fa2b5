/*
 * Passes a profile request's success flag to ProfileUpdateRunnable, with kind 0, on the UI thread.
 * The results are dropped, and nothing is posted if the fragment has no activity.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import app.shopify.ResultCallback3;

import com.belrito.base.fragment.CommonProfileFragment;

public final class ProfileResultCallback implements ResultCallback3 {
    public final CommonProfileFragment fragment;

    @Override
    public final void onResult(boolean success, Object[] results) {
        Fragment hostFragment = fragment;
        if (hostFragment.getActivity() != null) {
            hostFragment.getActivity().runOnUiThread(new ProfileUpdateRunnable(hostFragment, success, 0));
        }
    }

    public ProfileResultCallback(CommonProfileFragment commonProfileFragment) {
        this.fragment = commonProfileFragment;
    }
}
