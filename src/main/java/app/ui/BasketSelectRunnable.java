/*
 * Holds an activity, key and flag so the checkout fetch can be handed to anything that runs
 * Runnables and executed later; nothing is checked at construction.
 */
package app.ui;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Defers fetchCheckout(key, flag) until the runnable is run, passing both values unchanged.
 */
public final class BasketSelectRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final String key;
    public final boolean flag;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        String key = this.key;
        boolean flag = this.flag;
        activity.fetchCheckout(key, flag);
    }

    public BasketSelectRunnable(CommonBasketActivity activity, String key, boolean flag) {
        this.activity = activity;
        this.key = key;
        this.flag = flag;
    }
}
