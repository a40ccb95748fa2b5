package app.ui;

import com.belrito.base.activity.CommonBasketActivity;

import app.res.R;

/**
 * The basket's apply button pressed with no code (type 2) marks the empty code field.
 */
public final class EmptyDiscountCodeRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final int type;

    public EmptyDiscountCodeRunnable(CommonBasketActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        activity.discountInput.setError(activity.getString(R.string.basket_discount_hint));
        activity.discountInput.requestFocus();
    }
}
