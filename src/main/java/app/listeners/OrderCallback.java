/*
 * Carries an order translation result back to the UI thread. onResult wraps the outcome, the raw
 * data and the original order connection in an OrderResultRunnable of mode 0. It runs that on the
 * fragment's activity, and drops it if the fragment has no activity.
 */
package app.listeners;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonOrderFragment;

import app.shopify.ResultCallback3;
import storefront.AppState;

public class OrderCallback implements ResultCallback3 {
    public final CommonOrderFragment fragment;
    public final AppState.OrderConnection order;

    public OrderCallback(CommonOrderFragment fragment, AppState.OrderConnection order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new OrderResultRunnable(this, success,
                    data, order));
        }
    }
}
