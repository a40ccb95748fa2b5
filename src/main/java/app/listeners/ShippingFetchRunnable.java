package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AppNavigation;
import app.shopify.CustomerAddressCreateHandler;
import handlers.AddressCreateQueryBuilder;
import model.UserProfile;
import storefront.QueryCall;
import storefront.AppState;
import results.AddressCreateCallback;

/**
 * Continues address creation. Success sends the create mutation with the access token and the new input;
 * otherwise an error is shown.
 */
public final class ShippingFetchRunnable implements Runnable {
    public final boolean success;
    public final AppState.AddressInput input;
    public final String accessToken;
    public final UserProfile userProfile;
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingFetchRunnable(CommonShippingFragment fragment, boolean success, AppState.AddressInput input,
                                 String accessToken, UserProfile userProfile, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.input = input;
        this.accessToken = accessToken;
        this.userProfile = userProfile;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean success = this.success;
        AppState.AddressInput input = this.input;
        String accessToken = this.accessToken;
        UserProfile userProfile = this.userProfile;
        Object[] message = this.args;
        // Only success is checked. Unlike the update path, there is no address id check.
        if (success) {
            // The context directives are read when this runs, not when the runnable was built.
            AppState.Operation operation = AppState.createOperation(AppNavigation.getContextDirective(), new AddressCreateQueryBuilder(accessToken, input));
            // The fragment and profile handle the create response.
            AddressCreateCallback handler = new AddressCreateCallback(fragment, userProfile);
            QueryCall queryClient = BelritoApplication.instance.getGraphClient().prepareCall(operation);
            CustomerAddressCreateHandler customerAddressCreateHandler = new CustomerAddressCreateHandler(operation, handler);
            ((QueryCall) queryClient).enqueue(customerAddressCreateHandler);
        } else if (fragment.getActivity() != null) {
            // The error is shown only while the fragment is attached; otherwise it is dropped.
            fragment.getActivity().runOnUiThread(new ShippingErrorRunnable(fragment, message));
        }
    }
}
