package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import app.listeners.CheckoutAnalyticsRunnable;
import app.shopify.ResultCallback;
import graphsupport.GraphId;
import queries.ProductConnectionFields;
import storefront.AppState;

/**
 * App code left in this package: the query of one product by its id, with the fields the product
 * converter reads. Made with the review step instead, it is the answer of the checkout read until
 * ready: the refreshed checkout's rates are offered, or the error shown.
 */
public final class p_2 implements AppState.GraphNodeWritable, ResultCallback {
    public final GraphId id;
    public final CommonReviewFragment fragment;

    public p_2(GraphId id) {
        this.id = id;
        this.fragment = null;
    }

    public p_2(CommonReviewFragment fragment) {
        this.id = null;
        this.fragment = fragment;
    }

    @Override
    public void writeTo(AppState.GraphBuilder query) {
        query.product(id, ProductConnectionFields::productFields);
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
