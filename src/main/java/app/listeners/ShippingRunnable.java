package app.listeners;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AppNavigation;

/**
 * Kind 0: the shipping step is busy with a request: keyboard hidden, its button disabled and the
 * checkout's progress overlay shown (SwitchRunnable kind 3 undoes it).
 */
public final class ShippingRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final int kind;

    public ShippingRunnable(CommonShippingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppNavigation.hideKeyboard(fragment.requireActivity());
        fragment.continueButton.setEnabled(false);
        ((CommonCheckoutActivity) fragment.requireActivity()).progressLayout.setVisibility(View.VISIBLE);
    }
}
