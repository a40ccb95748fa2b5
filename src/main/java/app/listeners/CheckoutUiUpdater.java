/*
 * Restores the shipping form after a request ends. It re-enables the continue button and hides the
 * host checkout activity's progress layout. Mode 0 and every other mode take the same two steps.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class CheckoutUiUpdater implements Runnable {
    public final int mode;
    public final CommonShippingFragment fragment;

    public CheckoutUiUpdater(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The host activity is cast to CommonCheckoutActivity and dereferenced without a
                // null check, so this must run while the fragment is attached.
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            default:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
        }
    }
}
