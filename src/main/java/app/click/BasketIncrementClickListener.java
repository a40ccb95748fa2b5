/*
 * Raises a basket line's quantity by one on tap, following the same steps as the decrement
 * listener: update the adapter's quantities map, persist it, show the new count and ask the
 * activity to update the basket. It then sends a one-unit add-to-cart event with origin basket to
 * three analytics channels.
 */
package app.click;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.callbacks2.AnalyticsTracker;

import app.model.CartItem;

public final class BasketIncrementClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2.BasketHolder holder;
    public final CartItem product;
    public final int position;
    public final CommonBasketAdapter2 adapter;

    public BasketIncrementClickListener(CommonBasketAdapter2 commonBasketAdapter2, int i, CommonBasketAdapter2.BasketHolder basketHolder, CartItem cartItem) {
        this.adapter = commonBasketAdapter2;
        this.position = i;
        this.holder = basketHolder;
        this.product = cartItem;
    }

    @Override
    public final void onClick(View view) {
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        int i = this.position;
        CommonBasketAdapter2.BasketHolder basketHolder = this.holder;
        CartItem cartItem = this.product;
        // ignore taps while the loading layout is shown
        if (commonBasketAdapter2.loadingLayout == null || commonBasketAdapter2.loadingLayout.getVisibility() != 0) {
            // There is no upper bound, so a stored 2 becomes 3 and the count keeps rising; a
            // missing entry for the item id throws when unboxed.
            int quantity = commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemIds.get(i)).intValue() + 1;
            String quantityText = String.valueOf(quantity);
            commonBasketAdapter2.quantities.put(commonBasketAdapter2.itemIds.get(i), quantity);
            // Persisting right after the map write keeps the saved and shown counts equal before
            // the views refresh.
            BelritoApplication.instance.saveBasket(commonBasketAdapter2.quantities);
            basketHolder.quantityText.setText(quantityText);
            ((CommonBasketActivity) commonBasketAdapter2.activity).updateBasket();
            AnalyticsTracker.getInstance().trackAddToCart(cartItem, 1, "basket");
            AnalyticsTracker.getInstance().trackAddToCartAdjust(cartItem, 1, "basket");
            AnalyticsTracker.getInstance().trackAddToCartBranch(cartItem, 1, "basket");
        }
    }
}
