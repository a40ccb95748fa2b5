package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * The basket's checkout pressed with no code to apply (type 3) goes on to the checkout.
 */
public final class CheckoutWithoutCodeRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final int type;

    public CheckoutWithoutCodeRunnable(CommonBasketActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        new BasketCheckoutClickListener(activity, "", BelritoApplication.instance.sharedPrefs.getString("email", null)).onClick(null);
    }
}
