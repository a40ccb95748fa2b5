/*
 * Wraps another PageLoadListener for the search-filter screen. Each loaded page is logged as a
 * product search with the query and the result count, which is 0 when results is null. The page is
 * then handed to the delegate, and afterwards its filters and total are stored on the activity
 * before refreshFilters runs.
 */
package app.ui;

import androidx.annotation.Nullable;

import storefront.AppState;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.PageLoadListener;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import model.Product;

import java.util.List;

public class SearchFilterResultCallback implements PageLoadListener {
    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final PageLoadListener delegate;

    public SearchFilterResultCallback(IntegrationSearchFilterActivity activity, String query, PageLoadListener delegate) {
        this.activity = activity;
        this.query = query;
        this.delegate = delegate;
    }

    @Override
    public void onPageLoaded(@Nullable List results, @Nullable String cursor, @Nullable Integer count, Boolean hasNextPage, List filters, int totalCount) {
        AnalyticsEvents.getInstance().trackProductSearch(query, results != null ? results.size() : 0);
        // The count and the total are passed on as they came.
        delegate.onPageLoaded(results, cursor, count, hasNextPage, filters, totalCount);
        // The activity is updated only after the delegate returns, so the delegate still sees the
        // previous filterOptions and resultCount.
        activity.filterOptions = filters;
        activity.resultCount = totalCount;
        activity.refreshFilters();
    }
}
