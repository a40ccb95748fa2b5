/*
 * Click listener whose behaviour depends on the action code given with its target. Code 0 opens
 * the basket screen from a blog article. Code 1 dismisses an alert helper's dialog. Any other code
 * adds the product detail screen's selected variant and quantity to the cart.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;

public final class NavClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public NavClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity context = (BlogArticleDetailActivity) this.target;
                // The basket activity class is looked up through AppNavigation by the "basket"
                // key, not named directly.
                context.startActivity(
                        new Intent(
                                context,
                                AppNavigation.getActivityClass("basket", false)));
                return;
            case 1: {
                ((AlertDialogHelper) target).dialogBuilder.dialog.dismiss();
                return;
            }
            default: {
                final Theme4ProductDetailActivity activity = (Theme4ProductDetailActivity) this.target;
                // Passes the activity's current product, selected variant and quantity, plus its
                // add-to-cart button, loading view, button text and buy-now button. The source
                // label is "product_detail_page".
                AppNavigation.addToCart(
                        activity,
                        activity.getProduct(),
                        activity.getSelectedVariant(),
                        activity.getQuantity(),
                        activity.getAddToCartButton(),
                        activity.getLoadingView(),
                        activity.getButtonText(),
                        activity.getBuyNowButton(),
                        "product_detail_page");
                return;
            }
        }
    }
}
