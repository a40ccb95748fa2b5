package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.CommonReviewFragment;

import app.listeners.CheckoutAnalyticsRunnable;
import app.shopify.ResultCallback;

/**
 * App code left in this package: the answer of the review's shipping-line update, handed to the
 * screen's thread.
 */
public final class l_2 implements ResultCallback {
    public final CommonReviewFragment fragment;
    public final String label;

    public l_2(CommonReviewFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(new CheckoutAnalyticsRunnable(fragment, success, label, results));
    }
}
