/*
 * Applies a loaded page to a list fragment on the UI thread. It first reports success to the
 * optional callback. When items arrived, it updates the more-products flag, hides the loading
 * view, clears the list and scrolls up if asked, appends the items, records the page string and
 * redraws the adapter.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callbacks2.ActionCallback;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme4.adapter.Theme4ItemListAdapter;

import java.util.List;
import java.util.Objects;

public final class ListUpdateRunnable implements Runnable {
    public final BaseListFragment fragment;
    public final ActionCallback callback;
    public final List items;
    public final Boolean hasNext;
    public final View loadingView;
    public final boolean resetScroll;
    public final String pageString;

    @Override
    public final void run() {
        BaseListFragment fragment = this.fragment;
        ActionCallback callback = this.callback;
        List items = this.items;
        Boolean hasNext = this.hasNext;
        View loadingView = this.loadingView;
        boolean resetScroll = this.resetScroll;
        String pageString = this.pageString;
        Objects.requireNonNull(fragment);
        // The callback runs even when items is null, so it is told true whether or not a page is
        // applied.
        if (callback != null) {
            callback.onResult(true);
        }
        if (items != null) {
            try {
                fragment.hasMoreProduct = hasNext;
                loadingView.setVisibility(View.GONE);
                // With resetScroll, the old items are cleared and the view returns to the top
                // before the new page is added, so a fresh query replaces the list instead of
                // extending it.
                if (resetScroll) {
                    ((Theme4ItemListAdapter) fragment.mAdapter).clearItems();
                    fragment.mRecyclerView.scrollToPosition(0);
                }
                ((Theme4ItemListAdapter) fragment.mAdapter).addItems(items);
                // skip keeps the raw page string, whatever its form.
                fragment.skip = pageString;
                // The page number changes only for non-empty all-digit page strings. Other strings
                // update pageString but keep the old number.
                if (!TextUtils.isEmpty(pageString) && TextUtils.isDigitsOnly(pageString)) {
                    // Example: a page string of "3" sets currentPage to 3, which ListLoader then
                    // uses when it builds the next filter URL. A digit string too large for an int
                    // throws here, and the catch below skips the redraw.
                    fragment.currentPage = Integer.parseInt(fragment.skip);
                }
                // The whole adapter is redrawn after the items are added.
                fragment.mAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }

    public ListUpdateRunnable(
            BaseListFragment baseListFragment,
            ActionCallback listCallback,
            List newItems,
            Boolean nextPage,
            View view,
            boolean clearFirst,
            String page) {
        this.fragment = baseListFragment;
        this.callback = listCallback;
        this.items = newItems;
        this.hasNext = nextPage;
        this.loadingView = view;
        this.resetScroll = clearFirst;
        this.pageString = page;
    }
}
