package com.belrito.base.activity;

import static com.belrito.base.activity.SearchAndFiltersTest.settings;
import static com.belrito.base.activity.SearchAndFiltersTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import app.callbacks2.ProfileStore;
import app.res.R;
import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StartUp;

@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {
    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    private CommonFiltersActivity openFilters() throws Exception {
        StartUp.start();
        settings(null);
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class).putExtra("categoryId", "gid://shopify/Collection/3003");
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.filterItems != null);
        return activity;
    }

    private static int indexOf(CommonFiltersActivity activity, String idEnd) {
        for (int i = 0; i < activity.filterItems.size(); i++) {
            if (activity.filterItems.get(i).id.endsWith(idEnd)) {
                return i;
            }
        }
        throw new AssertionError(idEnd);
    }

    @Test
    public void aRangeTypedOnThePriceScreenNarrowsTheCount() throws Exception {
        CommonFiltersActivity activity = openFilters();
        assertEquals("4 items", activity.itemCountText.getText().toString());
        activity.openFilter(indexOf(activity, "price"));
        activity.getSupportFragmentManager().executePendingTransactions();
        FilterRangeTypeFragment range = (FilterRangeTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.filterContent);
        range.minInput.setText("0");
        range.maxInput.setText("30");
        ((android.view.ViewGroup) range.getView()).getChildAt(3).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.loading);
        assertEquals("0.00:30.00", activity.selectedFilters.get(0).value);
        assertEquals("2 items", activity.itemCountText.getText().toString());
    }

    @Test
    public void aVendorTickedIsAppliedAndClearUnticksTheScreen() throws Exception {
        CommonFiltersActivity activity = openFilters();
        activity.openFilter(indexOf(activity, "vendor"));
        activity.getSupportFragmentManager().executePendingTransactions();
        FilterVendorTypeFragment vendors = (FilterVendorTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.filterContent);
        vendors.selectedValues.add(vendors.filter.values.get(0));
        vendors.clearButton.performClick();
        assertEquals(0, vendors.selectedValues.size());
        vendors.selectedValues.add(vendors.filter.values.get(0));
        vendors.applyButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.loading);
        assertEquals(vendors.filter.values.get(0).value, activity.selectedFilters.get(0).value);
    }
}
