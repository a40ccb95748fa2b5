/*
 * Receives the customer load result during checkout and posts a BasketErrorRunnable on the basket
 * activity's UI thread. The runnable carries the owner, the success flag, the webCheckout flag and
 * the result arguments unchanged.
 */
package app.ui;

import android.app.Activity;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback3;

public final class UiThreadCallback implements ResultCallback3 {

    public final CommonBasketActivity.CheckoutCallback owner;
    public final boolean webCheckout;

    public UiThreadCallback(CommonBasketActivity.CheckoutCallback owner, boolean webCheckout) {
        this.owner = owner;
        this.webCheckout = webCheckout;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {

        final CommonBasketActivity.CheckoutCallback owner = this.owner;
        final boolean webCheckout = this.webCheckout;

        Activity activity = owner.activity;
        // All UI work happens inside the runnable, which runOnUiThread runs on the activity's main
        // thread.
        Runnable runnable = new BasketErrorRunnable(owner, success, webCheckout, args);
        activity.runOnUiThread(runnable);
    }
}
