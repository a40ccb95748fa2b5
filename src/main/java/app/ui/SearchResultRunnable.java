/*
 * Applies a product search response to the filter screen. On success the JSON in args[0] is stored
 * and parsed into products, sort options and paging data. The listener and analytics then receive
 * the page, a filters event is posted and the activity is told results loaded. A false success
 * does nothing. Any exception is logged at debug level and dropped, so the listener may never be
 * called.
 */
package app.ui;

import android.util.Log;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.callbacks2.AnalyticsEvents;
import app.callbacks2.PageLoadListener;
import app.filter.FilterFormatter;
import filterevent.FiltersLoadedEvent;
import model.FeatureFlags;
import model.Product;
import org.greenrobot.eventbus.EventBus;

public final class SearchResultRunnable implements Runnable {
    public final IntegrationSearchFilterActivity activity;
    public final boolean success;
    public final Object[] args;
    public final String query;
    public final PageLoadListener listener;

    public SearchResultRunnable(IntegrationSearchFilterActivity activity, boolean success, Object[] args, String query, PageLoadListener listener) {
        this.activity = activity;
        this.success = success;
        this.args = args;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void run() {
        IntegrationSearchFilterActivity activity = this.activity;
        boolean success = this.success;
        Object[] args = this.args;
        String query = this.query;
        PageLoadListener listener = this.listener;

        if (success) {
            try {
                // The response is stored on the activity first, because every later parse reads it
                // from there.
                activity.searchResponse = (JSONObject) args[0];

                ArrayList<Product> products = FilterFormatter.parseProducts(activity.searchResponse);

                // Local sort options are parsed even when products is null, using currentPage.
                // Remote sort options are read only when products were parsed.
                if (!FeatureFlags.isSortFromResponse()) {
                    activity.sortOptions = FilterFormatter.parseSortOptions(activity.searchResponse, activity.currentPage).sortOptions;
                }

                if (products != null) {
                    if (FeatureFlags.isSortFromResponse()) {
                        activity.sortOptions = FilterFormatter.parseRemoteSortOptions(activity.searchResponse);
                    }

                    // The count reported is the products just parsed.
                    AnalyticsEvents.getInstance().trackProductSearch(query, products.size());

                    // currentPage is passed as text, e.g. page 2 becomes "2"; the engine's total
                    // goes last.
                    listener.onPageLoaded(products, String.valueOf(activity.currentPage), products.size(), FilterFormatter.hasNextPage(activity.searchResponse), null, FilterFormatter.parseTotalCount(activity.searchResponse));

                    // Filters come from the response when either flag is on, otherwise from
                    // storedFilters when that flag is on. If neither applies, no event is posted.
                    if (FeatureFlags.isFilterFromResponse() || FeatureFlags.isSortFromResponse()) {
                        FiltersLoadedEvent event = new FiltersLoadedEvent();
                        event.filters = FilterFormatter.parseFilters(activity.searchResponse);
                        EventBus.getDefault().post(event);
                    } else if (FeatureFlags.hasStoredFilters()) {
                        FiltersLoadedEvent event = new FiltersLoadedEvent();
                        event.filters = activity.storedFilters;
                        EventBus.getDefault().post(event);
                    }

                    activity.onSearchResultsLoaded();
                } else {
                    // A null product list is reported as an empty page: page "0", count 0, no next
                    // page, total 0. onSearchResultsLoaded is not called then.
                    listener.onPageLoaded(null, "0",0, Boolean.valueOf(false), null, 0);
                }
            } catch (Exception e) {
                // This also catches a ClassCastException from args[0] and any exception thrown by
                // the listener.
                Log.d("test event", String.valueOf(e.getLocalizedMessage()));
            }
        }
    }
}
