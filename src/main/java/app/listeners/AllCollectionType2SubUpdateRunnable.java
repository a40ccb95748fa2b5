/*
 * Applies a finished page load to a sub-collection screen. It hides the paging footer, and hides
 * the full-screen indicator only on the first page. On success it caches a copy of the received
 * list in ProfileStore, then has the adapter refresh from the fragment's parent item, collection
 * list and current page.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import app.callbacks2.ProfileStore;
import lists.ListUtil;

public final class AllCollectionType2SubUpdateRunnable implements Runnable {
    public final boolean flag;
    public final AllCollectionType2SubFragment fragment;
    public final List list;
    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2SubUpdateRunnable(AllCollectionType2SubFragment fragment, boolean flag,
                                               List list, AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.flag = flag;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType2SubFragment f2 = this.fragment;
        boolean success = this.flag;
        List list = this.list;
        AllCollectionsType2SubAdapter adapter = this.adapter;

        // Each view is null-checked, so a fragment whose views are gone does not fail here.
        if (f2.loadingLayout != null) {
            f2.loadingLayout.setVisibility(View.GONE);
        }
        if (f2.currentPage == 0 && f2.loadingIndicator != null) {
            f2.loadingIndicator.hide();
        }
        if (success) {
            ProfileStore.cacheCollections(ListUtil.copyOf(list));
            // The adapter reads the fragment's own collectionList, not the list passed in, which
            // is only cached.
            adapter.updateItems(f2.parentItem, f2.collectionList, f2.currentPage);
        }
    }
}
