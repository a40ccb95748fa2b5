/*
 * Starts loading the next page of the all-collections list when the user scrolls down to its end.
 * On each downward scroll, while the fragment's loading layout is hidden, it copies the layout
 * manager's counts into the fragment. When the last item is visible and the adapter is not on its
 * last page, it shows the loading layout and asks the fragment to load more into the same adapter.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionsInfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType4Fragment fragment;

    public AllCollectionsInfiniteScrollListener(AllCollectionType4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // The hidden loading layout works as a busy flag: showing it below blocks further loads
        // until something hides it again. Upward or zero scrolls (dy <= 0) are ignored.
        if (dy > 0 && fragment.loadingLayout.getVisibility() == View.GONE) {
            fragment.visibleItemCount =
                    recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount =
                    recyclerView.getLayoutManager().getItemCount();
            // The cast expects the list to use a LinearLayoutManager.
            fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            AllCollectionsType4Adapter adapter =
                    (AllCollectionsType4Adapter) recyclerView.getAdapter();

            // Example: 5 children visible from position 15 gives 20, and with 20 items in total
            // the end has been reached, so a load starts.
            if (fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) {
                if (!adapter.isLastPage) {
                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                    fragment.loadMore(adapter);
                }
            }
        }
    }
}
