/*
 * Applies a finished page load to a collection screen. It hides the loading footer, and hides the
 * first-load indicator only when the current page is 0. On success it caches a copy of the
 * received entries and refreshes the adapter from the fragment's collection list and page number.
 * A failure leaves the list untouched.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import app.callbacks2.ProfileStore;
import lists.ListUtil;

public final class AllCollectionType2UpdateRunnable implements Runnable {
    public final boolean flag;
    public final AllCollectionType2Fragment fragment;
    public final List list;
    public final AllCollectionsType2Adapter adapter;

    public AllCollectionType2UpdateRunnable(AllCollectionType2Fragment fragment, boolean flag,
                                            List list, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.flag = flag;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType2Fragment f2 = this.fragment;
        boolean success = this.flag;
        List list = this.list;
        AllCollectionsType2Adapter adapter = this.adapter;

        if (f2.loadingLayout != null) {
            f2.loadingLayout.setVisibility(View.GONE);
        }
        // Later pages use only the footer, so the indicator is hidden just for page 0.
        if (f2.currentPage == 0 && f2.loadingIndicator != null) {
            f2.loadingIndicator.hide();
        }
        if (success) {
            ProfileStore.cacheCollections(ListUtil.copyOf(list));
            // The refresh reads the fragment's collectionList, not the cached list passed in.
            adapter.updateItems(f2.collectionList, f2.currentPage);
        }
    }
}
