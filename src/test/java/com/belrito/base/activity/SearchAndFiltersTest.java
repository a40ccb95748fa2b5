/*
 * Tests the app's own search and filter screens with the search engine turned off. It covers a
 * text search and its re-sort, a barcode lookup, and a price range on a collection's filter screen
 * followed by reset. Each test runs the start-up first and clears stored data afterwards; waitFor,
 * titles and SUMMER are shared with other test classes in the package.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static standin.StartUp.withoutSearchEngine;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.theme4.adapter.Theme4ItemListAdapter;
import com.belrito.theme4.fragment.Theme4CategoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.callbacks2.ProfileStore;
import app.filters.FilterValue;
import app.scan.BarcodeScanIntegrator;
import app.res.R;
import io.realm.Realm;
import model.Product;
import standin.StartUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAndFiltersTest {
    /**
     * The collection the filter test opens; the filter screen's first count shows that it holds
     * four products.
     */
    static final String SUMMER = "gid://shopify/Collection/3003";
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() throws Exception {
        StartUp.start();
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(realm, null, false, false);
    }

    /**
     * Runs up to 400 rounds, each running the main looper's queued tasks and then sleeping 25 ms,
     * roughly 10 seconds before the final assertion fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads the titles in the adapter's order. mAdapter must be the list's item adapter, or the
     * cast fails.
     */
    static List<String> titles(Theme4CategoryFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (Product product : ((Theme4ItemListAdapter) fragment.mAdapter).items) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    @Test
    public void aTextSearchShowsTheMatchingProductsAndTheirCount() throws Exception {
        // The Storefront's own search (the one the app opens without a search engine).
        withoutSearchEngine();
        Intent intent = new Intent(BelritoApplication.instance, CommonSearchFilterActivity.class).putExtra("searchText", "bag");
        CommonSearchFilterActivity activity = Robolectric.buildActivity(CommonSearchFilterActivity.class, intent).setup().get();
        // The results appear in a category fragment placed in the container, so the same adapter
        // and helpers work for search results.
        Theme4CategoryFragment list = (Theme4CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.mAdapter.getItemCount() == 2);
        assertEquals(List.of("Tote Bag", "Weekender Bag"), titles(list));
        assertEquals("2 items", activity.itemCountText.getText().toString());

        // The sort button opens the list's sort sheet; price high to low searches again in that order.
        activity.findViewById(R.id.sortButton).performClick();
        // Row 2 of the sort sheet is created, bound and clicked directly instead of being found on
        // screen, and the click makes the list search again in that order.
        RecyclerView.ViewHolder row = list.sortListAdapter.createViewHolder(list.getRootView().findViewById(R.id.sortRv), 0);
        list.sortListAdapter.onBindViewHolder(row, 2);
        row.itemView.performClick();
        // The order check is needed because the count is already 2 before the new search answers.
        waitFor(() -> list.mAdapter.getItemCount() == 2 && titles(list).get(0).equals("Weekender Bag"));
        assertEquals(List.of("Weekender Bag", "Tote Bag"), titles(list));
    }

    @Test
    public void theBarcodeButtonFindsTheScannedCodesProduct() throws Exception {
        withoutSearchEngine();
        CommonSearchFilterActivity activity = Robolectric.buildActivity(CommonSearchFilterActivity.class).setup().get();
        Theme4CategoryFragment list = (Theme4CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        activity.findViewById(R.id.barcodeButton).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scanner's result is handed back by hand, with the scanned code under SCAN_RESULT, as
        // if the scan screen had returned it.
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra(BarcodeScanIntegrator.SCAN_RESULT, "4006381333931"));
        waitFor(() -> list.mAdapter.getItemCount() == 1);
        assertEquals(List.of("Cotton Tee"), titles(list));
    }

    @Test
    public void aPriceRangeNarrowsTheCountAndResetRestoresIt() throws Exception {
        withoutSearchEngine();
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class).putExtra("categoryId", SUMMER);
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.filterItems != null);
        assertEquals("4 items", activity.itemCountText.getText().toString());

        FilterValue range = new FilterValue();
        range.id = "filter.v.price";
        range.key = "filter.v.price";
        // A range is written as min:max, so 0.00:30.00 keeps products up to 30.00, which leaves
        // two of the four.
        range.value = "0.00:30.00";
        // The range is added straight to the selected filters and reloaded with loadFilters,
        // skipping the range picker.
        activity.selectedFilters.add(range);
        activity.loadFilters();
        waitFor(() -> !activity.loading);
        assertEquals("2 items", activity.itemCountText.getText().toString());

        activity.findViewById(R.id.resetButton).performClick();
        waitFor(() -> !activity.loading);
        assertEquals("4 items", activity.itemCountText.getText().toString());
    }
}
