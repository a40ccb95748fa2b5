/*
 * Handles the result of creating an address. On success it logs two creation events and resets the
 * checkout source. Then, depending on where the form was opened and whether a shipping address
 * exists, it closes the form, adopts the address and posts a ShippingEvent, or updates the
 * checkout. On failure it passes the message array to LoginResultRunnable mode 2 on the UI thread,
 * as ShippingSaveRunnable does.
 */
package app.listeners;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AnalyticsEvents;
import app.shopify.CheckoutApi;
import app.events.ShippingEvent;
import app.ui.LoginResultRunnable;
import org.greenrobot.eventbus.EventBus;
import model.UserProfile;
import storefront.AppState;

public final class ShippingSelectionRunnable implements Runnable {
    public final boolean flag;
    public final UserProfile callback;
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingSelectionRunnable(CommonShippingFragment fragment, boolean flag,
                                     UserProfile callback, Object[] args) {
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
            // A null or empty user id is sent as the empty string.
            String userId = !TextUtils.isEmpty(current.getUserId()) ? current.getUserId() : "";
            AnalyticsEvents.getInstance().trackAddressCreated(userId);
            // payload[0] must be the created AppState.Address. It is used for this event and again
            // in the later branches.
            AnalyticsEvents.getInstance().trackAddressCreatedEvent((AppState.Address) payload[0]);

            shippingFragment.checkoutActivity.source = "";
            // From the account's address list (fromAccount) the new address only joins the
            // customer's addresses, and the form closes. With no shipping address yet, the new one
            // becomes it directly. Otherwise the checkout is updated through CheckoutApi, and
            // ShippingResultCallback mode 1 handles the outcome.
            if (shippingFragment.checkoutActivity.getIntent().getBooleanExtra("fromAccount", false)) {
                shippingFragment.checkoutActivity.onBackPressed();
            } else if (BelritoApplication.instance.shippingAddress == null) {
                BelritoApplication.instance.shippingAddress = (AppState.Address) payload[0];
                // Posts a ShippingEvent tagged shipping on the default EventBus so subscribers
                // learn of the new address. This branch closes no screen.
                EventBus.getDefault().post(new ShippingEvent("shipping"));
            } else {
                // The app-wide shipping address is not set here. ShippingResultCallback gets the
                // fragment and payload and handles the checkout update's result.
                CheckoutApi.updateShippingAddress((AppState.Address) payload[0], new ShippingResultCallback(
                        shippingFragment, payload, 1));
            }
        } else if (shippingFragment.getActivity() != null) {
            // Runs only while the fragment has an activity.
            shippingFragment.getActivity().runOnUiThread(new LoginResultRunnable(shippingFragment, payload, 2));
        }
    }
}
