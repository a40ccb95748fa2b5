/*
 * Applies a loaded product page to the filters activity. When products is non-null, it stores the
 * products, categories, total, sort order and stock flag on the activity, rebuilds the filter
 * items from the categories and reports true to the callback. A null product list reports false
 * and leaves the activity's fields unchanged.
 */
package app.ui;

import app.callbacks2.ActionCallback;
import com.belrito.base.activity.CommonFiltersActivity;
import app.filter.FilterFormatter;

import java.util.List;

public final class FilterApplyRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final List products;
    public final List categories;
    public final int total;
    public final String sortOrder;
    public final Boolean inStock;
    public final ActionCallback callback;

    public FilterApplyRunnable(CommonFiltersActivity activity, List products, List categories, int total, String sortOrder, Boolean inStock, ActionCallback callback) {
        this.activity = activity;
        this.products = products;
        this.categories = categories;
        this.total = total;
        this.sortOrder = sortOrder;
        this.inStock = inStock;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (products != null) {
                activity.productList = products;
                activity.filterOptions = categories;
                activity.totalCount = total;
                // Built from filterOptions, which was assigned two lines above, so the filter
                // items always follow the new categories; this must stay after that assignment.
                activity.filterItems = FilterFormatter.buildFilters(activity.filterOptions);
                activity.sortKey = sortOrder;
                // inStock is a Boolean, so null is stored as is.
                activity.inStockOnly = inStock;
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        } catch (Exception e) {}
    }
}
