/*
 * Moves the shipping-line update's outcome onto the main thread. There a
 * CheckoutAnalyticsRunnable, built from the fragment, the success flag, this label and the
 * results, handles it.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.CommonReviewFragment;

import app.shopify.ResultCallback;

/**
 * The answer of the review's shipping-line update, handed to the screen's thread.
 */
public final class ShippingLineUpdateCallback implements ResultCallback {
    public final CommonReviewFragment fragment;
    public final String label;

    public ShippingLineUpdateCallback(CommonReviewFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A new handler on the main looper is made per answer, so the callback may arrive on any
        // thread; the results are passed on as received.
        new Handler(Looper.getMainLooper()).post(new CheckoutAnalyticsRunnable(fragment, success, label, results));
    }
}
