/*
 * Tests search and filtering through the search engine set by the start-up, because unlike
 * SearchAndFiltersTest these tests never call withoutSearchEngine. It covers a text search with a
 * price cap and reset, a barcode lookup, a facet chosen on a category's filter screen, and paged,
 * filtered and re-sorted all-products results. The helpers chain in order: filterScreen opens the
 * list's filter screen and waits for its facets, choose picks values in one facet, and apply
 * returns the screen's result so the list reloads.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.SearchAndFiltersTest.titles;
import static com.belrito.base.activity.SearchAndFiltersTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.theme4.fragment.Theme4CategoryFragment;
import com.belrito.theme4.fragment.Theme4CategoryFragmentTest;

import java.util.List;

import app.callbacks2.ProfileStore;
import app.scan.BarcodeScanIntegrator;
import app.res.R;
import io.realm.Realm;
import standin.StartUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineSearchTest {

    @Before
    public void setUp() throws Exception {
        StartUp.start();
    }

    @After
    public void clear() {
        ProfileStore.clearDatabase(Realm.getDefaultInstance(), null, false, false);
    }

    @Test
    public void aSearchspringSearchShowsTheEnginesResultsAPriceRangeNarrowsThemAndResetRestoresThem() throws Exception {
        Intent intent = new Intent(BelritoApplication.instance, IntegrationSearchFilterActivity.class).putExtra("searchText", "bag");
        IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, intent).setup().get();
        Theme4CategoryFragment list = (Theme4CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.mAdapter.getItemCount() == 2);
        assertEquals(List.of("Tote Bag", "Weekender Bag"), titles(list));
        assertEquals("2 items", activity.itemCountText.getText().toString());
        // Once the search has run, its query is stored as a recent term.
        assertEquals(List.of("bag"), SearchRecentAndPopularFragments.recentTerms(activity));

        activity.maxPriceInput.setText("30");
        // A maximum price of 30 leaves only the cheaper of the two bags.
        activity.performSearch();
        waitFor(() -> "1 items".equals(activity.itemCountText.getText().toString()));
        assertEquals(List.of("Tote Bag"), titles(list));
        activity.findViewById(R.id.resetButton).performClick();
        // Waits for any count other than the capped one; the assertions below then check that it
        // is the full six.
        waitFor(() -> !"1 items".equals(activity.itemCountText.getText().toString()));
        // Joining both fields checks in one assertion that reset has emptied both the query and
        // the maximum price.
        assertEquals("", activity.searchView.getQuery().toString() + activity.maxPriceInput.getText());
        // With the query cleared, reset shows all six products, not the two earlier bag matches.
        assertEquals("6 items", activity.itemCountText.getText().toString());
    }

    @Test
    public void aScannedBarcodeFindsItsProductThroughTheEngine() throws Exception {
        IntegrationSearchFilterActivity activity = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        Theme4CategoryFragment list = (Theme4CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // An empty search lists all six products first, so the later count of 1 shows that the
        // scan narrowed the list.
        waitFor(() -> list.mAdapter.getItemCount() == 6);
        activity.findViewById(R.id.barcodeButton).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(BarcodeScanIntegrator.SCAN_RESULT, "2000000020037"));
        waitFor(() -> list.mAdapter.getItemCount() == 1);
        assertEquals(List.of("Leather Boot"), titles(list));
    }

    /** The list's filter screen, its facets loaded. */
    private static CommonFiltersActivity filterScreen(Theme4CategoryFragment list) throws Exception {
        // The filter label starts the filter screen for a result, and building the screen from
        // that intent lets apply hand its result back to the list.
        list.filterTextView.performClick();
        Intent open = shadowOf(list.getActivity()).getNextStartedActivityForResult().intent;
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, open).setup().get();
        waitFor(() -> !filters.loading && filters.filterItems != null && !filters.filterItems.isEmpty());
        return filters;
    }

    /** Chooses the facet's values on the filter screen. */
    private static void choose(CommonFiltersActivity filters, String facet, List<String> values) throws Exception {
        int index = 0;
        // Finds the facet by id rather than by position; an id that is not present runs past the
        // end and fails with an index error.
        while (!facet.equals(filters.filterItems.get(index).id)) {
            index++;
        }
        filters.openFilter(index);
        // Runs the facet fragment's pending transaction so the fragment is in filterContent when
        // it is looked up.
        filters.getSupportFragmentManager().executePendingTransactions();
        FilterVendorTypeFragment chosen = (FilterVendorTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterContent);
        // Adds each listed value the facet offers; listed values that the facet lacks are skipped.
        chosen.filter.values.stream().filter(value -> values.contains(value.value)).forEach(chosen.selectedValues::add);
        chosen.applyButton.performClick();
        // Applying pops the facet fragment and reloads the count, and the wait needs both to be
        // done.
        waitFor(() -> filters.getSupportFragmentManager().getBackStackEntryCount() == 0 && !filters.loading);
    }

    /** The filter screen's Apply: its chosen values go back to the list. */
    private static void apply(CommonFiltersActivity filters, Theme4CategoryFragment list) {
        filters.findViewById(R.id.applyButton).performClick();
        // Delivers the filter screen's result by hand to the list's activity, as the answer to the
        // intent that opened it, which makes the list reload with the chosen values.
        shadowOf(list.getActivity()).receiveResult(filters.getIntent(), Activity.RESULT_OK, shadowOf(filters).getResultIntent());
    }

    @Test
    public void aFacetChosenOnACategorysFilterScreenNarrowsItThroughTheEngine() throws Exception {
        Theme4CategoryFragment list = Theme4CategoryFragmentTest.open("CATEGORY", "gid://shopify/Collection/3001");
        waitFor(() -> list.mAdapter.getItemCount() == 2);
        CommonFiltersActivity filters = filterScreen(list);
        assertEquals("2 items", filters.itemCountText.getText().toString());
        // Size 44 leaves one of the category's two products.
        choose(filters, "Size", List.of("44"));
        assertEquals("1 items", filters.itemCountText.getText().toString());

        apply(filters, list);
        waitFor(() -> list.mAdapter.getItemCount() == 1);
        assertEquals(List.of("Leather Boot"), titles(list));
    }

    @Test
    public void allProductsNarrowedByEngineFacetsPagesWithoutRepeatsAndSorts() throws Exception {
        // A page limit of 2 spreads the four filtered products over two pages, so paging gets
        // exercised.
        Realm.getDefaultInstance().executeTransaction(r -> ProfileStore.getSettings(r).setPageLimit(2));
        Theme4CategoryFragment list = Theme4CategoryFragmentTest.open("ALL_PRODUCT", null);
        waitFor(() -> list.mAdapter.getItemCount() == 2);
        CommonFiltersActivity filters = filterScreen(list);
        choose(filters, "vendor", List.of("Stride", "Carry Co"));
        apply(filters, list);
        waitFor(() -> list.isQuickSortProductsAvailable() && list.getLoadingProgressBar().getVisibility() == View.GONE);
        assertEquals(List.of("Canvas Sneaker", "Leather Boot"), titles(list));
        Theme4CategoryFragmentTest.scrollDown(list);
        // The second page adds two new products, four in all with none repeated.
        waitFor(() -> list.mAdapter.getItemCount() == 4);
        assertEquals(List.of("Canvas Sneaker", "Leather Boot", "Tote Bag", "Weekender Bag"), titles(list));
        // Price, low to high (the bar's third option), through the engine.
        list.getQuickSortView().getOption2TextView().performClick();
        // A new sort reloads from the first page, so the count drops back to 2; the title check
        // keeps the wait from passing before the sorted page arrives.
        waitFor(() -> list.mAdapter.getItemCount() == 2 && titles(list).get(0).equals("Tote Bag"));
        assertEquals(List.of("Tote Bag", "Canvas Sneaker"), titles(list));
    }
}
