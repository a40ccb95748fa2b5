/*
 * Applies the result of a type-4 collection page load to the UI. It always hides the bottom
 * loading layout, and hides the full-screen indicator only for page 0. On success it caches the
 * items and has the adapter rebuild from the fragment's collection list, menu id and current page.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;

import app.callbacks2.ProfileStore;
import lists.ListUtil;

public final class AllCollectionType4UpdateRunnable implements Runnable {
    public final AllCollectionType4Fragment fragment; public final boolean flag; public final List items; public final AllCollectionsType4Adapter adapter;
    @Override public final void run() {
        final AllCollectionType4Fragment collectionFragment = fragment; final boolean success = flag; final List currentItems = items; final AllCollectionsType4Adapter currentAdapter = adapter; if (collectionFragment.loadingLayout != null) collectionFragment.loadingLayout.setVisibility(View.GONE);
        // Only the first page shows the loadingIndicator. Later pages use the loading layout that
        // the scroll listener made visible.
        if (collectionFragment.currentPage == 0 && collectionFragment.loadingIndicator != null) collectionFragment.loadingIndicator.hide();
        // On failure nothing is cached and the adapter keeps its current data, but the progress
        // views are still hidden above. The adapter reads the fragment's collectionList rather
        // than the items passed in.
        if (!success) return; ProfileStore.cacheCollections(ListUtil.copyOf(currentItems)); currentAdapter.updateCollections(collectionFragment.collectionList, collectionFragment.menuId, collectionFragment.currentPage);
    }
    public AllCollectionType4UpdateRunnable(AllCollectionType4Fragment fragment, boolean flag, List items, AllCollectionsType4Adapter adapter) { this.fragment = fragment; this.flag = flag; this.items = items; this.adapter = adapter; }
}
