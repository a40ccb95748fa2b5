/*
 * Asks the blog fragment for the next page once the list cannot scroll further down, as long as no
 * load or refresh is running and the fragment reports more pages.
 */
package app.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

public class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false at the bottom edge. The loading flag, which
        // BlogLoadCallback clears, stops repeated scroll events from starting parallel loads.
        if (!fragment.loading && !fragment.refreshing && fragment.hasMore && !recyclerView.canScrollVertically(1)) {
            fragment.loadMore();
        }
    }
}
