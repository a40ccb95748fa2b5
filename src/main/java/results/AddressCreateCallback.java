package results;

import com.belrito.base.fragment.CommonShippingFragment;

import app.listeners.ShippingSelectionRunnable;
import app.shopify.ResultCallback;
import model.UserProfile;

/**
 * The answer to a new customer address, handed to ShippingSelectionRunnable on the screen's thread
 * while the shipping step is attached.
 */
public final class AddressCreateCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final UserProfile user;

    public AddressCreateCallback(CommonShippingFragment fragment, UserProfile user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingSelectionRunnable(fragment, success, user, results));
        }
    }
}
