package app.shipping;

import app.callbacks.SwitchRunnable;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The OK of a shipping step's error alert: the step can be continued again (its button enabled,
 * the checkout's progress overlay hidden).
 */
public final class ShippingDialogListener implements Runnable {
    public final CommonShippingFragment fragment;
    public final int kind;

    public ShippingDialogListener(CommonShippingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        new SwitchRunnable(fragment, 3).run();
    }
}
