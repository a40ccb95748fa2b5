package app.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.belrito.BelritoApplication;

import com.belrito.base.adapter.OrderShopifyAdapter;

import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.callbacks2.ResultHandler;
import io.realm.Realm;
import model.Product;
import model.Variant;

/**
 * Ends a reorder once the order's products are loaded: the basket's lines take their names and
 * prices, the loading view hides and the basket, which now holds the order's lines, opens.
 */
public final class ReorderCallback implements ResultHandler {
    public final OrderShopifyAdapter adapter;

    public ReorderCallback(OrderShopifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(boolean success) {
        Activity activity = adapter.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The order's lines, put in the basket bare, take the loaded products' names and prices.
            for (Product product : Realm.getDefaultInstance().where(Product.class).findAll()) {
                for (Variant variant : product.getVariants()) {
                    if (BelritoApplication.instance.getBasketQuantities().containsKey(variant.getId())) {
                        ProfileStore.addToBasket(product, variant, 0);
                    }
                }
            }
            adapter.loadingView.setVisibility(View.GONE);
            activity.startActivity(new Intent(activity, AppNavigation.getActivityClass("basket", false)));
        });
    }
}
