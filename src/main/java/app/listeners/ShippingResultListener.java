package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.AppState;
import model.UserProfile;
import app.shopify.ResultCallback;

/**
 * Forwards shipping results to ShippingFetchRunnable on the UI thread, along with the address
 * input, access token and profile captured when this listener was built.
 */
public final class ShippingResultListener implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AppState.AddressInput input;
    public final String accessToken;
    public final UserProfile userProfile;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment fragment = this.fragment;
        AppState.AddressInput input = this.input;
        String accessToken = this.accessToken;
        UserProfile userProfile = this.userProfile;
        // A fragment detached before the result arrives (no activity) gets nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingFetchRunnable(fragment, success, input, accessToken, userProfile, results));
        }
    }

    public ShippingResultListener(CommonShippingFragment commonShippingFragment, AppState.AddressInput input, String accessToken, UserProfile userProfile) {
        this.fragment = commonShippingFragment;
        this.input = input;
        this.accessToken = accessToken;
        this.userProfile = userProfile;
    }
}
