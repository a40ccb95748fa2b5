/*
 * Drives paging for the collection sub list. On each downward scroll it records the visible,
 * first-visible and total item counts in the fragment. When the bottom is reached and the adapter
 * has more pages, it shows the fragment's loading layout and calls loadMore.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType2SubScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType2SubFragment fragment;
    public AllCollectionType2SubScrollListener(AllCollectionType2SubFragment fragment) { this.fragment = fragment; }
    /**
     * Two checks stop duplicate requests: upward scrolls (dy <= 0) are ignored, and a visible
     * loading layout means a load is already running. Example: with 5 visible, first at 15 and
     * total 20, 5 + 15 = 20 is not below 20, so a load starts unless isLastPage is set. The layout
     * manager must be a LinearLayoutManager and the adapter an AllCollectionsType2SubAdapter, or
     * the casts fail.
     */
    @Override public void onScrolled(@NonNull @NotNull final RecyclerView recyclerView, final int dx, final int dy) { if (dy > 0) { if (fragment.loadingLayout.getVisibility() == View.GONE) { fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount(); fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount(); fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); final AllCollectionsType2SubAdapter adapter = (AllCollectionsType2SubAdapter) recyclerView.getAdapter(); if (fragment.visibleItemCount + fragment.firstVisibleItemPosition < fragment.totalItemCount || adapter.isLastPage) return; fragment.loadingLayout.setVisibility(RelativeLayout.VISIBLE); fragment.loadMore(adapter); } } }
}
