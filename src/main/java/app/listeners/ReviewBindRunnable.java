/*
 * Shows the chosen shipping rate on the review screen and saves it to checkout. It fills in the
 * title and formatted price, shows the progress view, and sends the rate to
 * CheckoutApi.updateShippingLine. ShippingLineUpdateCallback handles the answer under the "review"
 * label.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

import app.callbacks2.AppNavigation;
import storefront.AppState;
import app.shopify.CheckoutApi;

public final class ReviewBindRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final String currencyCode;

    @Override
    public final void run() {
        CommonReviewFragment fragment = this.fragment;
        String currency = this.currencyCode;
        // A rate without a title shows an empty string.
        fragment.shippingTitleText.setText(fragment.shippingRate.getTitle() != null ? fragment.shippingRate.getTitle() : "");
        fragment.shippingPriceText.setText(AppNavigation.formatPrice(Double.valueOf(fragment.shippingPrice), currency));
        AppState.ShippingRate rate = fragment.shippingRate;
        // The progress view is shown before the request, so the wait stays visible until the
        // callback handles the answer.
        fragment.progressView.setVisibility(View.VISIBLE);
        CheckoutApi.updateShippingLine(rate, new ShippingLineUpdateCallback(fragment, "review"));
    }

    public ReviewBindRunnable(
            CommonReviewFragment commonReviewFragment,
            String currency) {
        this.fragment = commonReviewFragment;
        this.currencyCode = currency;
    }
}
