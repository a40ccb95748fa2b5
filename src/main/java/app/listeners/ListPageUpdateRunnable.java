/*
 * Applies a search response to the product list on the UI thread. It hides the loading view. On
 * success it stores the JSON response on the fragment, clears the adapter and scrolls to the top
 * if asked, and appends the parsed products. It then sets hasMoreProduct from the response's
 * next-page flag or from its page numbers, depending on a feature flag. A failed search only hides
 * the view.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme4.adapter.Theme4ItemListAdapter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import app.filter.FilterFormatter;
import model.FeatureFlags;
import model.Product;

public final class ListPageUpdateRunnable implements Runnable {
    public final ListSearchCallback owner;
    public final View view;
    public final boolean success;
    public final Object[] results;
    public final boolean reset;
    public ListPageUpdateRunnable(ListSearchCallback searchCallback, View view, boolean succeeded, Object[] resultArgs, boolean resetList) {
        this.owner = searchCallback;
        this.view = view;
        this.success = succeeded;
        this.results = resultArgs;
        this.reset = resetList;
    }

    @Override
    public final void run() {
        ListSearchCallback searchCallback = this.owner;
        View view = this.view;
        boolean succeeded = this.success;
        Object[] resultArgs = this.results;
        boolean resetList = this.reset;
        Objects.requireNonNull(searchCallback);
        try {
            // The view is hidden first, so it goes away even on failure or if a later step throws.
            view.setVisibility(View.GONE);
            if (succeeded) {
                BaseListFragment listFragment = searchCallback.fragment;
                boolean hasNext = false;
                // The response is stored on the fragment before parsing, because the parsing calls
                // below read it from there.
                listFragment.searchResponse = (JSONObject) resultArgs[0];
                // With reset, the old items are removed and the list returns to position 0 before
                // the new page is added, so a fresh query replaces the list instead of extending
                // it.
                if (resetList) {
                    ((Theme4ItemListAdapter) listFragment.mAdapter).clearItems();
                    searchCallback.fragment.mRecyclerView.scrollToPosition(0);
                }
                BaseListFragment itemsFragment = searchCallback.fragment;
                BaseListAdapter baseListAdapter = itemsFragment.mAdapter;
                // The adapter is cast to Theme4ItemListAdapter, so this path works only with that
                // adapter.
                ArrayList<Product> products = FilterFormatter.parseProducts(itemsFragment.searchResponse);
                ((Theme4ItemListAdapter) baseListAdapter).addItems(products);
                // With filter paging on, there are more pages only when products parse and the
                // response reports a next page. Otherwise the pagination is worked out from the
                // response and the fragment's current page number.
                if (FeatureFlags.isFilterPagingEnabled()) {
                    BaseListFragment pagingFragment = searchCallback.fragment;
                    if ((FilterFormatter.parseProducts(pagingFragment.searchResponse) != null) && FilterFormatter.hasNextPage(searchCallback.fragment.searchResponse)) {
                        hasNext = true;
                    }
                    pagingFragment.hasMoreProduct = hasNext;
                } else {
                    BaseListFragment pageNumberFragment = searchCallback.fragment;
                    pageNumberFragment.hasMoreProduct = FilterFormatter.parsePagination(pageNumberFragment.searchResponse, pageNumberFragment.currentPage).hasNextPage;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
