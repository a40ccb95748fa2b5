package app.ui;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import model.CustomizeOption;
import model.Product;
import model.Variant;

/**
 * On the UI thread, after a customised item's product was loaded: its variant goes in the basket
 * with the item's quantity, and the request is counted (a product or variant not found fails it).
 */
public final class CustomizeOptionsRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final ArrayList items;
    public final int position;

    public CustomizeOptionsRunnable(CustomizeProductDetailActivity activity, boolean success, ArrayList items, int position) {
        this.activity = activity;
        this.success = success;
        this.items = items;
        this.position = position;
    }

    @Override
    public void run() {
        boolean added = false;
        if (success) {
            CustomizeOption option = (CustomizeOption) items.get(position);
            Product product = ProfileStore.findProduct(AppNavigation.toGlobalId(String.valueOf(option.productId)));
            String variantId = "gid://shopify/ProductVariant/" + option.variantId;
            if (product != null) {
                for (Variant variant : product.getVariants()) {
                    if (variantId.equals(variant.getId())) {
                        ProfileStore.addToBasket(product, variant, option.quantity);
                        added = true;
                    }
                }
            }
        }
        new CheckoutRunnable(activity, added, activity.optionsCallback, 1).run();
    }
}
