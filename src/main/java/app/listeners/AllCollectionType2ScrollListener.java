/*
 * Pages a collection list as the user scrolls down. On downward movement it records the visible
 * count, total count and first visible position on the fragment. It then calls loadMore once the
 * list's end is on screen. Making the loading layout visible first blocks new checks until the
 * layout is hidden again.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType2ScrollListener extends
        RecyclerView.OnScrollListener {
    public final AllCollectionType2Fragment fragment;

    public AllCollectionType2ScrollListener(AllCollectionType2Fragment f) {
        this.fragment = f;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && fragment.loadingLayout.getVisibility() == View.GONE) { // check for scroll down
            fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            AllCollectionsType2Adapter adapter = (AllCollectionsType2Adapter)recyclerView.getAdapter();

            // Example: with 8 rows visible from position 12 and 20 items in total, 8 + 12 = 20
            // meets the total and a load starts. Nothing is requested once the adapter reports the
            // last page.
            if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition >= fragment.totalItemCount) && !adapter.isLastPage) {
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                fragment.loadMore(adapter);
            }
        }
    }
}
