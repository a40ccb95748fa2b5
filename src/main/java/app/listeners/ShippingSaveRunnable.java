/*
 * Finishes an address save. On success it logs an address-edited event and sets the checkout
 * source to MY_ACCOUNT. It then makes the returned address both the fragment's selection and the
 * app-wide shipping address, and goes back. On failure it passes the message array to
 * LoginResultRunnable mode 2 on the UI thread.
 */
package app.listeners;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AnalyticsEvents;
import app.ui.LoginResultRunnable;
import model.UserProfile;
import storefront.AppState;

public final class ShippingSaveRunnable implements Runnable {
    public final boolean flag;
    public final UserProfile callback;
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingSaveRunnable(CommonShippingFragment fragment, boolean flag, UserProfile callback,
                                Object[] args) {
        this.fragment = fragment;
        this.flag = flag;
        this.callback = callback;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment shippingFragment = this.fragment;
        boolean response = this.flag;
        UserProfile current = this.callback;
        Object[] payload = this.args;
        if (response) {
            // A null or empty user id becomes the empty string for analytics.
            String label = !TextUtils.isEmpty(current.getUserId()) ? current.getUserId() : "";
            AnalyticsEvents.getInstance().trackAddressEdited(label);

            // OrderResultRunnable's edit path clears the source to the empty string; this path
            // sets MY_ACCOUNT instead.
            shippingFragment.checkoutActivity.source = "MY_ACCOUNT";
            // payload[0] must be an AppState.Address when the save succeeds.
            shippingFragment.selectedAddress = (AppState.Address) payload[0];
            BelritoApplication.instance.shippingAddress = shippingFragment.selectedAddress;
            if (shippingFragment.getActivity() != null) {
                shippingFragment.getActivity().onBackPressed();
            }
        } else if (shippingFragment.getActivity() != null) {
            // This runs only if the fragment still has an activity; otherwise the failure is
            // dropped.
            shippingFragment.getActivity().runOnUiThread(new LoginResultRunnable(shippingFragment, payload, 2));
        }
    }
}
