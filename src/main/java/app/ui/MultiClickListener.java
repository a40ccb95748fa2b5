/*
 * Handles four clicks picked by type: closing the photo screen, sharing a web page's address,
 * applying or resetting a price range filter, and opening the basket from the tab bar screen. Each
 * branch casts the target to its expected class, so a mismatched target and type fail at click
 * time. Any type above 2 goes to the basket branch.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.theme4.activity.Theme4MainTabbarActivity;

import java.util.Locale;
import java.util.Objects;

import app.callbacks2.AppNavigation;
import model.FeatureFlags;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CommonShowPhotoActivity activity = (CommonShowPhotoActivity) this.target;
                activity.onBackPressed();
                return;
            case 1:
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // WebView.getUrl() returns null when no page has loaded, in which case the shared
                // text is empty.
                String url = fragment.webView.getUrl();
                intent.putExtra(Intent.EXTRA_SUBJECT, "subject here");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                // The system chooser lets the user pick the app to share with; the subject and
                // chooser title are fixed literals.
                fragment.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
            case 2:
                FilterRangeTypeFragment filterRangeTypeFragment = (FilterRangeTypeFragment) this.target;
                Objects.requireNonNull(filterRangeTypeFragment);
                // When either the external or the remote filter flag is on, the range is applied
                // on the host activity, marked applied, and the page closes. Otherwise the inputs
                // are reset to show the price bounds as hints.
                if (FeatureFlags.usesExternalFilter() || FeatureFlags.usesRemoteFilter()) {
                    ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).applyRangeFilter(filterRangeTypeFragment.filter);
                    ((CommonFiltersActivity) filterRangeTypeFragment.getActivity()).rangeFilterApplied = true;
                    filterRangeTypeFragment.getActivity().onBackPressed();
                } else {
                    // Formats with a US locale, so the decimal separator is always a dot and there
                    // are two places. For example, 12.5 becomes 12.50 whatever the device
                    // language.
                    filterRangeTypeFragment.minInput.setHint("" + String.format(new Locale("en", "US"), "%.2f", filterRangeTypeFragment.minPrice));
                    filterRangeTypeFragment.maxInput.setHint("" + String.format(new Locale("en", "US"), "%.2f", filterRangeTypeFragment.maxPrice));
                    // Clearing the text makes the hints visible again.
                    filterRangeTypeFragment.minInput.setText("");
                    filterRangeTypeFragment.maxInput.setText("");
                }
                return;
            default:
                Theme4MainTabbarActivity activity1 = (Theme4MainTabbarActivity) this.target;
                Objects.requireNonNull(activity1);
                // The basket screen class is resolved at runtime under the basket key with false.
                Intent intent1 = new Intent(activity1.getActivityContext(), AppNavigation.getActivityClass("basket", false));
                activity1.getActivityContext().startActivity(intent1);
                return;
        }
    }
}
