/*
 * Runs a UI follow-up after an asynchronous result and picks one of two flows by action. Flow 0
 * handles a basket checkout request. On success it attaches the logged-in customer, applies a
 * pending discount code, or refreshes the basket. On failure it rebuilds the checkout and reports
 * a warning. Any other action counts down a product detail activity's pending requests and reports
 * to an ActionCallback.
 */
package app.ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import app.callbacks.RecreateCheckoutCallback;
import app.callbacks2.ActionCallback;
import app.callbacks2.AppNavigation;
import app.shopify.CheckoutApi;
import app.shopify.ErrorReporter;

public final class CheckoutRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final boolean flag;
    /**
     * Its meaning depends on action: for 0 it is the failure response and is cast to Object[];
     * otherwise it must be an ActionCallback.
     */
    public final Object payload;

    public CheckoutRunnable(BelritoBaseActivity activity, boolean flag, Object payload, int action) {
        this.action = action;
        this.target = activity;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // progressLayout may be null, so it is hidden only when present.
                if (((CommonBasketActivity) target).progressLayout != null) {
                    ((CommonBasketActivity) target).progressLayout.setVisibility(View.GONE);
                }
                boolean isSuccess = flag;
                Object response = payload;
                if (isSuccess) {
                    // A logged-in user whose checkout has no "email" entry gets the customer
                    // attached first, and in that branch the basket is not refreshed.
                    if (AppNavigation.isLoggedIn() && BelritoApplication.instance.checkout != null
                            && BelritoApplication.instance.checkout.get("email") == null) {
                        CheckoutApi.associateCheckoutCustomer(new app.checkout.CheckoutChangeCallback(((CommonBasketActivity) target), 0));
                    } else {
                        // Without a checkout, only the first code from the pending discount set is
                        // applied. Nothing happens if the set is null.
                        if (!BelritoApplication.instance.hasCheckout()) {
                            java.util.Set pending = BelritoApplication.instance.getPendingDiscountCodes();
                            if (pending != null) {
                                ((CommonBasketActivity) target).applyDiscountCode((String) pending.stream().findFirst().get(), true);
                            }
                        } else {
                            ((CommonBasketActivity) target).updateBasket();
                            ((CommonBasketActivity) target).refreshPriceViews();
                        }
                    }
                } else {
                    ((CommonBasketActivity) target).reCreateCheckout(
                            new RecreateCheckoutCallback(((CommonBasketActivity) target), (Object[]) response));
                    // The report passes empty strings as its first two arguments and WARNING as
                    // the level.
                    ErrorReporter.reportRequestError("", "", "WARNING", "checkout null reCreateCheckout", null);
                }
                break;
            }
            default: {
                // Here target must be a CustomizeProductDetailActivity, even though the
                // constructor accepts any BelritoBaseActivity.
                CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity) target;
                if (flag) {
                    // Success completes only when the count drops below 1. With 3 pending, the
                    // third success completes. Each failure calls onResult(false) at once.
                    activity.pendingRequests--;
                    if (activity.pendingRequests < 1) {
                        ((ActionCallback) payload).onResult(true);
                    }
                } else {
                    ((ActionCallback) payload).onResult(false);
                }
                break;
            }
        }
    }
}
