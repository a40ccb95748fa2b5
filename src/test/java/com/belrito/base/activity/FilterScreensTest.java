/*
 * Tests the filter screens of CommonFiltersActivity for collection 3003, which matches 4 items:
 * price range, vendor, rating, and a count larger than one page. openFilters starts the app
 * without a search engine and waits for the filter list. openFilter opens a filter by the end of
 * its id and returns its fragment. waitApplied waits until that fragment is popped and the
 * activity has reloaded. The database is cleared after each test.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.SearchAndFiltersTest.waitFor;
import static standin.StartUp.withoutSearchEngine;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import app.callbacks2.ProfileStore;
import app.res.R;
import io.realm.Realm;
import standin.StartUp;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {
    @After
    public void clear() {
        // Each test calls StartUp.start again, so the database is cleared to keep settings such as
        // the page limit from leaking.
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    private CommonFiltersActivity openFilters() throws Exception {
        StartUp.start();
        withoutSearchEngine();
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class).putExtra("categoryId", "gid://shopify/Collection/3003");
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.filterItems != null);
        return activity;
    }

    /**
     * Returns the first filter whose id ends with idEnd; a missing filter fails with an
     * AssertionError naming the suffix.
     */
    private static int indexOf(CommonFiltersActivity activity, String idEnd) {
        for (int i = 0; i < activity.filterItems.size(); i++) {
            if (activity.filterItems.get(i).id.endsWith(idEnd)) {
                return i;
            }
        }
        throw new AssertionError(idEnd);
    }

    /** Opens the screen of the filter whose id ends so. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openFilter(CommonFiltersActivity activity, String idEnd) {
        // Pending transactions run at once, so the lookup below finds the new fragment.
        activity.openFilter(indexOf(activity, idEnd));
        activity.getSupportFragmentManager().executePendingTransactions();
        // The cast is unchecked: the caller's declared type decides, and a wrong type fails with a
        // ClassCastException at the assignment.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.filterContent);
    }

    private static void waitApplied(CommonFiltersActivity activity) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.loading);
    }

    @Test
    public void aRangeTypedOnThePriceScreenNarrowsTheCount() throws Exception {
        CommonFiltersActivity activity = openFilters();
        assertEquals("4 items", activity.itemCountText.getText().toString());
        applyRange(activity, "0", "30");
        // The typed "0" and "30" are stored as min:max with two decimals.
        assertEquals("0.00:30.00", activity.selectedFilters.get(0).value);
        assertEquals("2 items", activity.itemCountText.getText().toString());
    }

    /** Types the range on the price screen and applies it. */
    private static FilterRangeTypeFragment applyRange(CommonFiltersActivity activity, String min, String max) throws Exception {
        FilterRangeTypeFragment range = openFilter(activity, "price");
        range.minInput.setText(min);
        range.maxInput.setText(max);
        ((android.view.ViewGroup) range.getView()).getChildAt(3).performClick();
        waitApplied(activity);
        return range;
    }

    @Test
    public void aPriceWrittenWithAThousandsSeparatorCountsAsNoPriceTyped() throws Exception {
        CommonFiltersActivity activity = openFilters();
        FilterRangeTypeFragment range = applyRange(activity, "0", "1.000,00");
        // "1.000,00" is not read as a number, so the maximum falls back to the screen's maxPrice,
        // formatted with Locale.US for a decimal point in any default locale.
        assertEquals("0.00:" + String.format(Locale.US, "%.2f", range.maxPrice), activity.selectedFilters.get(0).value);
    }

    @Test
    public void aNewRangeAfterAVendorReplacesTheRangeChosenBefore() throws Exception {
        CommonFiltersActivity activity = openFilters();
        FilterVendorTypeFragment vendors = openFilter(activity, "vendor");
        vendors.selectedValues.add(vendors.filter.values.get(0));
        vendors.applyButton.performClick();
        waitApplied(activity);
        applyRange(activity, "0", "30");
        applyRange(activity, "0", "60");
        // The vendor stays first and the second range replaces the first, so two values remain,
        // not three.
        assertEquals(List.of(vendors.filter.values.get(0).value, "0.00:60.00"), activity.selectedFilters.stream().map(value -> value.value).toList());
    }

    @Test
    public void theCountIsOfAllTheMatchingProductsNotOfTheirFirstPage() throws Exception {
        StartUp.start();
        withoutSearchEngine();
        // A page limit of 2 is below the 4 matching products, so a count taken from the first page
        // would read 2.
        Realm.getDefaultInstance().executeTransaction(r -> ProfileStore.getSettings(r).setPageLimit(2));
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class).putExtra("categoryId", "gid://shopify/Collection/3003");
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.filterItems != null);
        assertEquals("4 items", activity.itemCountText.getText().toString());
    }

    @Test
    public void theRatingFilterOpensItsScreenAndARatingTickedNarrowsTheCount() throws Exception {
        CommonFiltersActivity activity = openFilters();
        FilterRatingTypeFragment ratings = openFilter(activity, "rating");
        ratings.selectedRatings.add(ratings.filter.values.get(0));
        ratings.applyButton.performClick();
        waitApplied(activity);
        // The count text is "1 items" as the screen formats it.
        assertEquals("1 items", activity.itemCountText.getText().toString());
    }

    @Test
    public void aVendorTickedIsAppliedAndClearUnticksTheScreen() throws Exception {
        CommonFiltersActivity activity = openFilters();
        FilterVendorTypeFragment vendors = openFilter(activity, "vendor");
        vendors.selectedValues.add(vendors.filter.values.get(0));
        vendors.clearButton.performClick();
        // Clear empties the screen's selection before anything is applied.
        assertEquals(0, vendors.selectedValues.size());
        vendors.selectedValues.add(vendors.filter.values.get(0));
        vendors.applyButton.performClick();
        waitApplied(activity);
        assertEquals(vendors.filter.values.get(0).value, activity.selectedFilters.get(0).value);
    }
}
