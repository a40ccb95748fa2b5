package app.actions;

import java.util.HashMap;
import java.util.Map;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.callbacks2.ProfileStore;

/**
 * The out-of-stock dialog's answer (kind 1): each short line takes the quantity the shop has
 * left, a line with none left is removed, and the basket is summed again.
 */
public final class OutOfStockRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutCallback owner;
    public final Object[] errors;
    public final int kind;

    public OutOfStockRunnable(CommonBasketActivity.CheckoutCallback owner, Object[] errors, int kind) {
        this.owner = owner;
        this.errors = errors;
        this.kind = kind;
    }

    @Override
    public void run() {
        HashMap<String, Integer> left = (HashMap<String, Integer>) errors[0];
        BelritoApplication.instance.saveBasket(left);
        owner.activity.checkoutButton.setEnabled(true);
        for (Map.Entry<String, Integer> line : left.entrySet()) {
            if (line.getValue() == 0) {
                // removeItem sums the basket again itself.
                owner.activity.removeItem(line.getKey());
                return;
            }
        }
        owner.activity.updateBasket(ProfileStore.getCartItems(), false);
    }
}
