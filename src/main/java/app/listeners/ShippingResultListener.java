package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.AppState;
import model.UserProfile;
import app.shopify.ResultCallback;

/**
 * Forwards shipping results to ShippingFetchRunnable on the UI thread, along with the rates,
 * currency and profile captured when this listener was built.
 */
public final class ShippingResultListener implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AppState.AddressInput rates;
    public final String currency;
    public final UserProfile callback;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonShippingFragment fragment = this.fragment;
        AppState.AddressInput rates = this.rates;
        String currency = this.currency;
        UserProfile userProfile = this.callback;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        // A fragment detached before the result arrives (no activity) gets nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingFetchRunnable(fragment, success, rates, currency, userProfile, results));
        }
    }

    public ShippingResultListener(CommonShippingFragment commonShippingFragment, AppState.AddressInput rates, String currency, UserProfile userProfile) {
        this.fragment = commonShippingFragment;
        this.rates = rates;
        this.currency = currency;
        this.callback = userProfile;
    }
}
