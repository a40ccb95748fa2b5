/*
 * Walks the category filter of CommonFiltersActivity for collection 3003. Collections are stored
 * by first opening the Collections screen, and the screen runs without a search engine. The test
 * opens the category row, picks the first category, "Shoes", and presses done twice. The first
 * press counts the choice while the fragment stays; the second returns to the filters. The count
 * falls from 4 to 2 items and the row reads "Category: Shoes".
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.SearchAndFiltersTest.waitFor;
import static standin.StartUp.withoutSearchEngine;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.AllCollectionsTest;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import app.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterCategoryTest {
    @Test
    public void aCategoryChosenOnItsScreenIsCountedAndTakenBackToTheFilters() throws Exception {
        // The filter offers the collections the app has stored: those of the Collections screen, visited first.
        AllCollectionsTest.openCollections();
        withoutSearchEngine();
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class).putExtra("categoryId", "gid://shopify/Collection/3003");
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.filterItems != null);
        assertEquals("4 items", activity.itemCountText.getText().toString());

        activity.filterRows.getChildAt(0).performClick();
        // Runs the pending transaction now, so findFragmentById returns the category fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        FilterCategoriesFragment categories = (FilterCategoriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.filterContent);
        waitFor(() -> categories.categoryList.getChildCount() > 0);
        // Six stored collections are offered, with "Shoes" first.
        assertEquals(6, categories.categoryList.getAdapter().getItemCount());
        assertEquals("Shoes", ((TextView) categories.categoryList.getChildAt(0)).getText().toString());
        categories.categoryList.getChildAt(0).performClick();
        // Done waits while the category is counted.
        categories.doneButton.performClick();
        // The first done keeps the category screen on the back stack while the count is fetched.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        waitFor(() -> categories.progressBar.getVisibility() == View.GONE);
        assertEquals("2 items", categories.itemCountText.getText().toString());

        categories.doneButton.performClick();
        // The second done pops the screen; the activity then reloads its count, so both are
        // awaited.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && !activity.loading);
        assertEquals("2 items", activity.itemCountText.getText().toString());
        assertEquals("Category: Shoes", ((TextView) activity.filterRows.getChildAt(0)).getText().toString());
    }
}
