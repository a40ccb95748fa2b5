/*
 * Wraps a basket update so it can be posted and run later. When run, it passes the stored item
 * list and forceUpdate flag unchanged to the activity's updateBasket. The list is held by
 * reference, so any changes made to it before run are seen by the update.
 */
package app.ui;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final ArrayList items;
    public final boolean forceUpdate;

    public BasketUpdateRunnable(CommonBasketActivity commonBasketActivity, ArrayList arrayList, boolean forceUpdate) {
        this.activity = commonBasketActivity;
        this.items = arrayList;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        ArrayList arrayList = this.items;
        boolean forceUpdate = this.forceUpdate;
        commonBasketActivity.updateBasket(arrayList, forceUpdate);
    }
}
