/*
 * Handles clicks whose int type chooses how target and payload are cast. 0 logs an order tracking
 * event and opens the tracking screen with the payload URL. 1 opens product detail for the cart
 * item in the payload. Any other value dismisses the helper's dialog and runs the payload Runnable
 * half a second later. A wrong target or payload class for the type throws ClassCastException on
 * click.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.model.CartItem;
import model.Product;

public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    
    public final Object target;
    
    public final Object payload;

    public ButtonClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }
    
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                final CommonOrderDetailActivity activity = (CommonOrderDetailActivity)this.target;
                final String trackingUrl = (String)this.payload;

                // The event is logged before the tracking screen starts, with the order from the
                // activity and the URL that is passed as an extra.
                AnalyticsEvents.getInstance().trackOrderTracked(activity.order, trackingUrl);

                Intent intent = new Intent(activity, CommonOrderTrackInfoActivity.class);
                intent.putExtra("trackingUrl", trackingUrl);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                CommonBasketAdapter2 adapter = (CommonBasketAdapter2) this.target;

                final CartItem cartItem = (CartItem) this.payload;

                // Clicks are ignored while the basket is loading. A null loadingLayout counts as
                // not loading.
                if (adapter.loadingLayout == null || adapter.loadingLayout.getVisibility() != View.VISIBLE) {
                    // If the cart item's product id is not in ProfileStore, the click does nothing
                    // and the placeholder {""} array is never used.
                    Product product = ProfileStore.findProduct(cartItem.getProductId());
                    String[] productIdList = new String[] {""};
                    if (null != product) {
                        productIdList = new String[] {product.getId()};
                        AnalyticsEvents.getInstance().trackSelectItem(product, "cart");
                        // The detail screen gets a one-item list and position 0. For product id
                        // "p1" the extras are productId "p1", productIdList ["p1"] and position 0.
                        Intent intent = new Intent(adapter.activity, AppNavigation.getActivityClass("productDetail", true));
                        intent.putExtra("productId", productIdList[0]);
                        intent.putExtra("productIdList", productIdList);
                        intent.putExtra("position", 0);
                        adapter.activity.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                AlertDialogHelper helper = (AlertDialogHelper) this.target;
                Runnable payload = (Runnable) this.payload;

                // Handler() binds to the calling thread's looper, which here is the UI thread of
                // onClick. The payload, wrapped in DismissedDialogAction, is posted 500 ms after the dismiss.
                helper.dialogBuilder.dialog.dismiss();

                new Handler().postDelayed(new DismissedDialogAction(payload, 2), 500);
                break;
            }
        }
    }
}
