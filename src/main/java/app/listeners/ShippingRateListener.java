package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import model.UserProfile;
import app.shopify.ResultCallback;
import app.ui.ShippingRateUpdateRunnable;

/**
 * Passes shipping rate results and the profile to ShippingRateUpdateRunnable on the UI thread. A
 * fragment detached meanwhile (no activity) gets nothing.
 */
public final class ShippingRateListener implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final UserProfile userProfile;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment fragment = this.fragment;
        UserProfile userProfile = this.userProfile;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingRateUpdateRunnable(fragment, success, userProfile, results));
        }
    }

    public ShippingRateListener(CommonShippingFragment commonShippingFragment,
                                UserProfile userProfile) {
        this.fragment = commonShippingFragment;
        this.userProfile = userProfile;
    }
}
