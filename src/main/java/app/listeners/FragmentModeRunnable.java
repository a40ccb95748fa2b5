/*
 * Runs one of two follow-ups, chosen by mode. Mode 0 logs the user out and broadcasts a
 * RefreshEvent. Any other mode re-enables the shipping fragment's continue button and hides the
 * checkout activity's progress layout.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import app.callbacks2.AppNavigation;
import org.greenrobot.eventbus.EventBus;
import app.events.RefreshEvent;

public final class FragmentModeRunnable implements Runnable {
    public final Object fragment; public final int mode;
    @Override public final void run() {
        switch (mode) {
            case 0: { final CommonProfileFragment profileFragment = (CommonProfileFragment) fragment; Objects.requireNonNull(profileFragment); AppNavigation.logout(); EventBus.getDefault().post(new RefreshEvent()); break; }
            // This requires the fragment to still be attached to a CommonCheckoutActivity, because
            // getActivity() is cast and used without a check.
            default: { final CommonShippingFragment shippingFragment = (CommonShippingFragment) fragment; shippingFragment.continueButton.setEnabled(true); ((CommonCheckoutActivity) shippingFragment.getActivity()).progressLayout.setVisibility(View.GONE); } }
    }
    /**
     * The field is typed loosely, so the caller must pair mode 0 with a CommonProfileFragment and
     * any other mode with a CommonShippingFragment.
     */
    public FragmentModeRunnable(BaseFragment fragment, int mode) { this.mode = mode; this.fragment = fragment; }
}
