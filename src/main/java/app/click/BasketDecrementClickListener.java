/*
 * Lowers a basket line's quantity by one when tapped. It writes the new count into the adapter's
 * shared quantities map, persists the whole map, updates the row's text and asks the activity to
 * update the basket. It then reports a one-unit removal to three analytics channels.
 */
package app.click;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.callbacks2.AnalyticsTracker;

import app.model.CartItem;

public final class BasketDecrementClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2.BasketHolder holder;
    public final CartItem product;
    public final int position;
    public final CommonBasketAdapter2 adapter;

    public BasketDecrementClickListener(CommonBasketAdapter2 commonBasketAdapter2, int i, CommonBasketAdapter2.BasketHolder basketHolder, CartItem cartItem) {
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
            // The key is the item id at the stored position; if that id has no entry, unboxing the
            // missing value throws a NullPointerException.
            int quantity = commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemIds.get(i)).intValue();
            // At a quantity of 1 the tap does nothing, so this button never takes a line below
            // one; 3 becomes 2, while 1 stays 1 and no event is sent.
            if (quantity > 1) {
                int newQuantity = quantity - 1;
                String quantityText = String.valueOf(newQuantity);
                commonBasketAdapter2.quantities.put(commonBasketAdapter2.itemIds.get(i), newQuantity);
                // Saving right after the map write keeps the persisted and in-memory counts equal
                // before the view and activity are refreshed.
                BelritoApplication.instance.saveBasket(commonBasketAdapter2.quantities);
                basketHolder.quantityText.setText(quantityText);
                ((CommonBasketActivity) commonBasketAdapter2.activity).updateBasket();
                AnalyticsTracker.getInstance().removeFromCart(cartItem.getTitle(), cartItem.getVariantId(), 1);
                AnalyticsTracker.getInstance().removeFromCartAdjust(cartItem.getTitle(), cartItem.getVariantId(), 1);
                AnalyticsTracker.getInstance().removeFromCartBranch(cartItem.getTitle(), cartItem.getVariantId(), 1);
            }
        }
    }
}
