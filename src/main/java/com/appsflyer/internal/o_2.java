package com.appsflyer.internal;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.ui.BasketCheckoutClickListener;

/**
 * App code the renaming left in this package: the basket's checkout pressed with no code to apply
 * (type 3) goes on to the checkout.
 */
public final class o_2 implements Runnable {
    public final CommonBasketActivity activity;
    public final int type;

    public o_2(CommonBasketActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        new BasketCheckoutClickListener(activity, "", BelritoApplication.instance.sharedPrefs.getString("email", null)).onClick(null);
    }
}
