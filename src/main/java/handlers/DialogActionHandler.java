package handlers;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * A dialog button's action on its screen. Kind 3: try again on the shipping step reads the shop's
 * pickup locations again.
 */
public final class DialogActionHandler implements Runnable {
    public final Object target;
    public final int kind;

    public DialogActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CommonShippingFragment) target).loadPickupLocations();
    }
}
