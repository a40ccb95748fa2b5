/*
 * Continues an address edit after an earlier step reports back. When that step succeeded and an
 * address id is present, it builds a customer-address update mutation and enqueues it on the
 * application's graph client, with ShippingRateListener receiving the result. Otherwise it shows
 * the error through ImageBitmapRunnable on the UI thread. Every value it uses is captured at
 * construction except the selected address and the context directive.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AppNavigation;
import app.shopify.CustomerAddressUpdateHandler;
import app.shopify.CustomerAddressUpdateMutation;
import model.UserProfile;
import storefront.QueryCall;
import storefront.AppState;
import app.ui.ImageBitmapRunnable;

public final class ShippingRequestRunnable implements Runnable {
    /**
     * Only tested for null. The mutation takes fragment.selectedAddress, not this id.
     */
    public final String addressId;
    public final boolean success;
    public final AppState.AddressInput input;
    public final String accessToken;
    public final UserProfile userProfile;
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingRequestRunnable(CommonShippingFragment fragment, String addressId, boolean success,
                                   AppState.AddressInput input, String accessToken, UserProfile userProfile, Object[] args) {
        this.fragment = fragment;
        this.addressId = addressId;
        this.success = success;
        this.input = input;
        this.accessToken = accessToken;
        this.userProfile = userProfile;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        String id = this.addressId;
        boolean success = this.success;
        AppState.AddressInput input = this.input;
        String accessToken = this.accessToken;
        UserProfile userProfile = this.userProfile;
        Object[] message = this.args;
        // Needs a non-null address id and success. If either is missing, the failure path runs.
        if (id != null && success) {
            // Sends the fragment's selected address at run time, with the access token and the new
            // input.
            AppState.Address payload = fragment.selectedAddress;
            // The context directives are read when this runs, not when the runnable was built.
            AppState.Operation operation = AppState.createOperation(AppNavigation.getContextDirective(), new CustomerAddressUpdateMutation(accessToken, payload, input));
            // The listener gets the fragment and user profile, so it can act on the edit's
            // outcome.
            ShippingRateListener parser = new ShippingRateListener(fragment, userProfile);
            // The call is prepared from the graph client held by the application instance.
            QueryCall queryClient = BelritoApplication.instance.getGraphClient().prepareCall(operation);
            // The handler receives both the operation and the listener, and enqueue reports to it.
            CustomerAddressUpdateHandler handler = new CustomerAddressUpdateHandler(operation, parser);
            ((QueryCall) queryClient).enqueue(handler);
        } else if (fragment.getActivity() != null) {
            // The failure path passes the message array to ImageBitmapRunnable mode 3, the same
            // mode FragmentResultRunnable uses for a failed save. Nothing runs if the fragment has
            // no activity.
            fragment.getActivity().runOnUiThread(new ImageBitmapRunnable(fragment, message, 3));
        }
    }
}
