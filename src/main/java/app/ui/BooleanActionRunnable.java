/*
 * Runs one of two UI follow-ups for a boolean outcome, and the constructor used fixes which one.
 * Kind 0 finishes a checkout result for an ActionCallback. Kind 1 updates a
 * FilterCategoriesFragment after its categories load, switching its progress, count and error
 * views.
 */
package app.ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import app.callbacks2.ActionCallback;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AppNavigation;
import app.filter.FilterFormatter;
import app.res.StringRes;

public final class BooleanActionRunnable implements Runnable {
    /**
     * Kind selector: the ActionCallback constructor sets 0 and the fragment constructor sets 1.
     * run() treats any value other than 0 as kind 1.
     */
    public final int action;
    /**
     * Holds either the ActionCallback or the FilterCategoriesFragment, and run() casts it back
     * according to action.
     */
    public final Object target;
    public final boolean flag;

    public BooleanActionRunnable(boolean flag, ActionCallback callback) {
        action = 0;
        this.flag = flag;
        this.target = callback;
    }

    public BooleanActionRunnable(FilterCategoriesFragment fragment, boolean flag) {
        action = 1;
        this.target = fragment;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                boolean isSuccess = flag;
                ActionCallback callback = (ActionCallback) target;
                // On success the purchase is tracked and the callback runs after the analytics
                // cart is reset but before the pending checkout and the basket are cleared.
                if (isSuccess) {
                    AnalyticsEvents.getInstance().trackPurchase(null);
                    AnalyticsEvents.getInstance().setCart(null);
                    callback.onResult(true);
                    AppNavigation.clearCheckout();
                    BelritoApplication.instance.resetCart();
                } else {
                    callback.onResult(false);
                }
                break;
            }
            default: {
                FilterCategoriesFragment fragment = (FilterCategoriesFragment) target;
                boolean isSuccess = flag;
                // The spinner is hidden and the count text is shown for both outcomes. On failure
                // the error view appears as well.
                fragment.progressBar.setVisibility(View.GONE);
                fragment.itemCountText.setVisibility(View.VISIBLE);
                if (isSuccess) {
                    fragment.categoryList.getAdapter().notifyDataSetChanged();
                    // The text is the activity's productCount, formatted by FilterFormatter, then
                    // a space and the localized items label. The host activity must be a
                    // CommonFiltersActivity or the cast fails.
                    fragment.itemCountText.setText(FilterFormatter.formatCount(((CommonFiltersActivity) fragment.getActivity()).productCount)
                            + " " + fragment.getString(StringRes.search_filter_text_items));
                } else {
                    fragment.errorView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
