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
 * Continues address creation. Success sends the create mutation for key with the new input;
 * otherwise an error is shown.
 */
public final class ShippingFetchRunnable implements Runnable {
    public final boolean flag;
    public final AppState.AddressInput payload;
    public final String key;
    public final UserProfile callback;
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingFetchRunnable(CommonShippingFragment fragment, boolean flag, AppState.AddressInput payload,
                                 String key, UserProfile callback, Object[] args) {
        this.fragment = fragment;
        this.flag = flag;
        this.payload = payload;
        this.key = key;
        this.callback = callback;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean response = this.flag;
        AppState.AddressInput input = this.payload;
        String fragmentId = this.key;
        UserProfile myCallback = this.callback;
        Object[] message = this.args;
        // Only the flag is checked. Unlike the update path, there is no title check.
        if (response) {
            // The context directives are read when this runs, not when the runnable was built.
            AppState.Operation operation = AppState.createOperation(AppNavigation.getContextDirective(), new AddressCreateQueryBuilder(fragmentId, input));
            // The fragment and profile handle the create response.
            AddressCreateCallback handler = new AddressCreateCallback(fragment, myCallback);
            QueryCall queryClient = BelritoApplication.instance.getGraphClient().prepareCall(operation);
            CustomerAddressCreateHandler customerAddressCreateHandler = new CustomerAddressCreateHandler(operation, handler);
            ((QueryCall) queryClient).enqueue(customerAddressCreateHandler);
        } else if (fragment.getActivity() != null) {
            // The error is shown only while the fragment is attached; otherwise it is dropped.
            fragment.getActivity().runOnUiThread(new ShippingErrorRunnable(fragment, message));
        }
    }
}
