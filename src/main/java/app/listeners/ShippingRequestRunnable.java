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

/**
 * Continues an address update. Success sends the customer address update mutation; otherwise a
 * failure runnable is shown.
 */
public final class ShippingRequestRunnable implements Runnable {
    public final String title;
    public final boolean flag;
    public final AppState.AddressInput payloadType;
    public final String key;
    public final UserProfile callback;
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingRequestRunnable(CommonShippingFragment fragment, String title, boolean flag,
                                   AppState.AddressInput payloadType, String key, UserProfile callback, Object[] args) {
        this.fragment = fragment;
        this.title = title;
        this.flag = flag;
        this.payloadType = payloadType;
        this.key = key;
        this.callback = callback;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        String id = this.title;
        boolean success = this.flag;
        AppState.AddressInput input = this.payloadType;
        String billing = this.key;
        UserProfile myDelegate = this.callback;
        Object[] message = this.args;
        // Needs both a non-null title and success. If either is missing, the failure path runs.
        if (id != null && success) {
            // Sends the fragment's selected address at run time, together with key and the new
            // input.
            AppState.Address payload = fragment.selectedAddress;
            // The context directives are read when this runs, not when the runnable was built.
            AppState.Operation operation = AppState.createOperation(AppNavigation.getContextDirective(), new CustomerAddressUpdateMutation(billing, payload, input));
            // Parser mode 1 with the fragment and profile handles the mutation response.
            ShippingRateListener parser = new ShippingRateListener(fragment, myDelegate);
            QueryCall queryClient = BelritoApplication.instance.getGraphClient().prepareCall(operation);
            CustomerAddressUpdateHandler handler = new CustomerAddressUpdateHandler(operation, parser);
            ((QueryCall) queryClient).enqueue(handler);
        } else if (fragment.getActivity() != null) {
            // Runs only while the fragment is attached. A detached fragment gets no failure
            // message.
            fragment.getActivity().runOnUiThread(new ImageBitmapRunnable(fragment, message, 3));
        }
    }
}
