/*
 * Drives paging for the type-3 collection list. On a downward scroll with no load running, it
 * stores the scroll counts in the fragment. Once the last item is in view and the adapter is not
 * on its last page, it shows the loading layout and requests the next page.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType3ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType3Fragment fragment;
    public AllCollectionType3ScrollListener(AllCollectionType3Fragment fragment) { this.fragment = fragment; }
    /**
     * The loading layout's visibility is the only guard against a second request while one is
     * pending. Example: 6 visible plus first position 10 is 16; with 16 items in total the check
     * 16 < 16 fails, so loadMore runs. The casts need a LinearLayoutManager and an
     * AllCollectionsType3Adapter.
     */
    @Override public void onScrolled(@NonNull @NotNull final RecyclerView recyclerView, final int dx, final int dy) { if (dy > 0) { if (fragment.loadingLayout.getVisibility() == View.GONE) { fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount(); fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount(); fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); final AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) recyclerView.getAdapter(); if (fragment.visibleItemCount + fragment.firstVisibleItemPosition < fragment.totalItemCount || adapter.isLastPage) return; fragment.loadingLayout.setVisibility(RelativeLayout.VISIBLE); fragment.loadMore(adapter); } } }
}
