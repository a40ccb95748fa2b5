/*
 * Handles four back-style clicks picked by type. Types 0 and 1 send a showcase screen and a photo
 * screen back. Type 2 steps the page fragment's web view back. Any other type clears the rating
 * filter selection.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavigationClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                activity.onBackPressed();
                return;
            case 1:
                Theme2ShowPhotoActivity activity1 = (Theme2ShowPhotoActivity) this.target;
                activity1.onBackPressed();
                return;
            case 2:
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                // Only steps back inside the web history. With no history the click does nothing
                // and does not close the screen.
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                    return;
                }
                return;
            default:
                FilterRatingTypeFragment fragment2 = (FilterRatingTypeFragment) this.target;
                // Clears every selected rating, then asks the list's adapter to redraw so the rows
                // show no selection.
                fragment2.selectedRatings.clear();
                fragment2.ratingList.getAdapter().notifyDataSetChanged();
                return;
        }
    }
}
