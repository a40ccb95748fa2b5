/*
 * Loads collection pages on demand as the user scrolls down. Each downward scroll measures the
 * list through its layout manager and stores the counts on the fragment. When the last item comes
 * into view it asks the fragment for the next page. The fragment's loading layout also serves as
 * an in-flight flag: it is made visible before loadMore, and while it is visible later scroll
 * events skip the check, so only one page request runs at a time.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType1ScrollListener extends
        RecyclerView.OnScrollListener {
    public final AllCollectionType1Fragment fragment;

    public AllCollectionType1ScrollListener(AllCollectionType1Fragment f) {
        this.fragment = f;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && fragment.loadingLayout.getVisibility() == View.GONE) { //check for scroll down
            fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            AllCollectionsType1Adapter adapter = (AllCollectionsType1Adapter)recyclerView.getAdapter();

            // Example: 5 visible rows starting at position 15 of 20 items gives 20 >= 20, so the
            // end is reached. The adapter's isLastPage stops further requests once no next page
            // exists.
            if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition) >= fragment.totalItemCount &&
                    !adapter.isLastPage) {
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                fragment.loadMore(adapter);
            }
        }
    }
}
