package app.ui;

import com.belrito.base.fragment.CommonShippingFragment;

import app.listeners.OrderResultRunnable;
import app.listeners.ShippingSaveRunnable;
import model.UserProfile;

/**
 * An address change's answer for the screen the form came from: the account's address list
 * (ShippingSaveRunnable) or the checkout's (OrderResultRunnable id 1).
 */
public final class ShippingRateUpdateRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final UserProfile user;
    public final Object[] results;

    public ShippingRateUpdateRunnable(CommonShippingFragment fragment, boolean success, UserProfile user, Object[] results) {
        this.fragment = fragment;
        this.success = success;
        this.user = user;
        this.results = results;
    }

    @Override
    public void run() {
        if (fragment.checkoutActivity.getIntent().getBooleanExtra("fromAccount", false)) {
            new ShippingSaveRunnable(fragment, success, user, results).run();
        } else {
            new OrderResultRunnable(fragment, success, user, results).run();
        }
    }
}
