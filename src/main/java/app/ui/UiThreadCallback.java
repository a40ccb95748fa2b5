package app.ui;

import android.app.Activity;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback3;

public final class UiThreadCallback implements ResultCallback3 {

    public final CommonBasketActivity.CheckoutCallback owner;
    public final boolean reloadFlag;

    public UiThreadCallback(CommonBasketActivity.CheckoutCallback owner, boolean reloadFlag) {
        this.owner = owner;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {

        final CommonBasketActivity.CheckoutCallback owner = this.owner;
        final boolean reloadFlag = this.reloadFlag;

        Activity activity = owner.activity;
        Runnable runnable = new BasketErrorRunnable(owner, success, reloadFlag, args);
        activity.runOnUiThread(runnable);
    }
}
