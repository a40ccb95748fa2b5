/*
 * Handles two back actions picked by type. Type 0 sends the basket screen back. Any other type
 * closes the category filter page, but only when no loading is showing.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class BackOrFilterClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BackOrFilterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                commonBasketActivity.onBackPressed();
                return;
            default:
                FilterCategoriesFragment fragment = (FilterCategoriesFragment) this.target;
                // The close runs only when the progress bar is GONE; while it is VISIBLE or
                // INVISIBLE the click does nothing.
                if (fragment.progressBar.getVisibility() == View.GONE) {
                    ((CommonFiltersActivity) fragment.getActivity()).categoryFilterApplied = true;
                    fragment.getActivity().onBackPressed();
                    return;
                }
                return;
        }
    }
}
