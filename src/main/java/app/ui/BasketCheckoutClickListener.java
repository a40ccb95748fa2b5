/*
 * Starts checkout from the basket. It shows the progress overlay and then reports failure straight
 * to BasketCheckoutCallback when offline or when no checkout exists. Otherwise it enqueues a
 * line-item replace query whose result reaches the same callback through OperationRunnable. The
 * coupon code and email captured at construction are handed to that callback.
 */
package app.ui;

import android.view.View;

import storefront.AppState;
import storefront.QueryCall;
import app.callbacks2.AppNavigation;
import app.shopify.OperationRunnable;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import queries.CheckoutLineItems;
import app.res.StringRes;

public final class BasketCheckoutClickListener implements View.OnClickListener {
    public final CommonBasketActivity activity;
    public final String couponCode;
    public final String email;

    public BasketCheckoutClickListener(CommonBasketActivity activity, String couponCode, String email) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        BasketCheckoutCallback callback = new BasketCheckoutCallback(activity, couponCode, email);
        if (!AppNavigation.isNetworkAvailable(activity)) {
            // The offline failure carries the no-internet message as its only element, while the
            // missing-checkout failure below carries an empty array, so the two failures differ by
            // array length.
            callback.onResult(false, new Object[]{BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_no_internet_content)});
        } else {
            if (BelritoApplication.instance.checkout == null) {
                callback.onResult(false, new Object[0]);
            } else {
                // The operation is built from the current context directive and the REPLACE
                // line-items mutation, then sent through the graph client.
                AppState.Operation query =
                        AppState.createOperation(AppNavigation.getContextDirective(), CheckoutLineItems.REPLACE);
                QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                call.enqueue(new OperationRunnable(query, callback, 1));
            }
        }
    }
}
