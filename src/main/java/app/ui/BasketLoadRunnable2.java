/*
 * Reloads the basket contents for the given activity and then refreshes its views.
 */
package app.ui;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;
import java.util.Set;

import app.callbacks.SwitchRunnable;
import app.callbacks2.ProfileStore;

public final class BasketLoadRunnable2 implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean forceUpdate;

    public BasketLoadRunnable2(CommonBasketActivity commonBasketActivity, boolean forceUpdate) {
        this.activity = commonBasketActivity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity = this.activity;
        boolean forceUpdate = this.forceUpdate;
        Objects.requireNonNull(commonBasketActivity);
        // A remote cart is fetched by its first stored cart id, and because Set order is not
        // defined, which id is used is not fixed when there are several. A local cart with items
        // is applied directly with forceUpdate. An empty local cart goes to SwitchRunnable with
        // code 2 on the UI thread.
        if (!BelritoApplication.instance.isLocalCart()) {
            Set<String> cartIds = BelritoApplication.instance.getCartIds();
            if (cartIds != null) {
                // If the set is present but empty, findFirst().get() throws
                // NoSuchElementException.
                commonBasketActivity.fetchCheckout(cartIds.stream().findFirst().get(), true);
            }
        } else if (!BelritoApplication.instance.isCartEmpty() && ProfileStore.getCartItems() != null) {
            commonBasketActivity.updateBasket(ProfileStore.getCartItems(), forceUpdate);
        } else {
            commonBasketActivity.runOnUiThread(new SwitchRunnable(commonBasketActivity, 2));
        }
        // Runs on every path, right after whichever branch above was taken.
        commonBasketActivity.refreshViews();
    }
}
