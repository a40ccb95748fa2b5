package app.ui;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import app.callbacks2.AppNavigation;
import app.shopify.AppDataSync;
import graphsupport.GraphId;

/**
 * On the UI thread, after a customised product was enabled: the product is loaded from the shop,
 * then its item goes on through CustomizeOptionsCallback; a failed request is counted as failed.
 */
public final class CustomizeProductRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final long productId;
    public final long variantId;
    public final int position;

    public CustomizeProductRunnable(CustomizeProductDetailActivity activity, boolean success, long productId, long variantId, int position) {
        this.activity = activity;
        this.success = success;
        this.productId = productId;
        this.variantId = variantId;
        this.position = position;
    }

    @Override
    public void run() {
        if (!success) {
            new CheckoutRunnable(activity, false, activity.optionsCallback, 1).run();
            return;
        }
        AppDataSync.loadProductById(new GraphId(AppNavigation.toGlobalId(String.valueOf(productId))),
                new CustomizeOptionsCallback(activity, activity.optionValues, position));
    }
}
