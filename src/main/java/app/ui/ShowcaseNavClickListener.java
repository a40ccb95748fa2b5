/*
 * Click handler whose action code selects back, forward or filter-apply. Code 0 presses back on a
 * showcase activity, and code 1 moves a page fragment's web view forward when it can. Any other
 * code applies a vendor filter selection and leaves the filter screen.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

public final class ShowcaseNavClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ShowcaseNavClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        boolean canGoForward;
        int type = this.action;
        if (type == 0) {
            CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
            commonShowcaseUrlActivity.onBackPressed();
        } else if (type != 1) {
            FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) this.target;
            ((CommonFiltersActivity) filterVendorTypeFragment.getActivity()).removeFilters(filterVendorTypeFragment.filterKey);
            ((CommonFiltersActivity) filterVendorTypeFragment.getActivity()).selectedFilters.addAll(filterVendorTypeFragment.selectedValues);
            ((CommonFiltersActivity) filterVendorTypeFragment.getActivity()).filtersChanged = true;
            filterVendorTypeFragment.getActivity().onBackPressed();
        } else {
            CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
            if (commonPageFragment.webView.canGoForward()) {
                canGoForward = true;
            } else {
                canGoForward = false;
            }
            if (canGoForward) {
                commonPageFragment.webView.goForward();
            }
        }
    }
}
