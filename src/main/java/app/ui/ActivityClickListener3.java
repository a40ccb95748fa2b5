/*
 * Handles clicks for several screens, with the int type choosing which class the target is cast to
 * and what runs. 0 goes back from the language and currency screen, 1 closes order tracking, 2
 * resets the search filters and searches again, and 3 opens a product list for a collection. Any
 * other value opens the order note screen from a review fragment. The target must be the class its
 * type expects, or the click throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CommonReviewFragment;

import app.res.R;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import utils.PageTypes;

public final class ActivityClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActivityClickListener3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: ((CommonChooseLanguageAndCurrencyActivity)target).onBackPressed(); break;
            case 1: ((CommonOrderTrackInfoActivity)target).finish(); break;
            case 2: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                // The category is read again from the launching intent, so a reset returns to the
                // screen's starting category instead of clearing it.
                activity.categoryId = activity.getIntent().getStringExtra("categoryId");
                activity.selectedSort = null;

                activity.filterTitleText.setText(activity.getString(R.string.search_filter_text_filter));

                activity.minPriceInput.setText("");
                activity.maxPriceInput.setText("");

                activity.selectedPriceRange = null;

                activity.searchView.setQuery("", false);

                // The search runs only after the sort, price range, title and query have all been
                // cleared, so it uses the reset state.
                activity.performSearch();
                break;
            }
            case 3: {
                AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) target;
                // The list title is the category's title only when collectionId is non-null and
                // ProfileStore finds that category; otherwise null is passed.
                AppNavigation.openProductList(fragment.getBaseActivity(), "TYPE1", null, fragment.collectionId != null && ProfileStore.getCategory(fragment.collectionId) != null ? ProfileStore.getCategory(fragment.collectionId).getTitle() : null, null, null, PageTypes.PageType.PRODUCT.toString());
                break;
            }
            default: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // A click is ignored while loadingView is visible. Request code 800 is the code
                // that this fragment's onActivityResult will receive back.
                if (fragment.loadingView.getVisibility() != View.VISIBLE) {
                    fragment.startActivityForResult(new Intent(fragment.getContext(), CommonOrderNoteActivity.class), 800);
                    break;
                }
            }
        }
    }

}
