package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import app.shopify.ResultCallback;
import storefront.AppState;

/**
 * The answer of the checkout read until ready, for the review step: the refreshed checkout's rates
 * are offered, or the error shown.
 */
public final class ReadyCheckoutCallback implements ResultCallback {
    public final CommonReviewFragment fragment;

    public ReadyCheckoutCallback(CommonReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                BelritoApplication.instance.setCheckout((AppState.Checkout) results[0]);
                fragment.selectShippingRate();
            } else {
                new CheckoutAnalyticsRunnable(fragment, false, null, results).run();
            }
        });
    }
}
