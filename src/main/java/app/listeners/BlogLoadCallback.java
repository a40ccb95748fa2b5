/*
 * Handles a page of blog results for the blog fragment. The results array holds the loaded
 * RealmList, the next cursor and the has-more flag in slots 0, 1 and 2. A non-empty page is
 * appended to the fragment's list and the adapter is told which rows were added. Whatever the
 * outcome, a fresh BlogScrollListener is installed and the loading flag is cleared so the next
 * page can be requested.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.fragment.CommonBlogFragment;

import java.util.Objects;

import app.shopify.ResultCallback3;

public final class BlogLoadCallback implements ResultCallback3 {
    public final CommonBlogFragment fragment;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBlogFragment commonBlogFragment = fragment;
        Objects.requireNonNull(commonBlogFragment);
        io.realm.RealmList newBlogs = new io.realm.RealmList();
        // Slots 1 and 2 are read after only a length > 0 check, so a successful result is expected
        // to carry all three slots.
        if (success && results != null && results.length > 0) {
            io.realm.RealmList loadedBlogs = (io.realm.RealmList) results[0];
            if (results[1] != null) {
                commonBlogFragment.nextCursor = (String) results[1];
            }
            if (results[2] != null) {
                commonBlogFragment.hasMore = (Boolean) results[2];
            }
            // An empty page shows the empty view even when earlier pages are already in the list.
            if (loadedBlogs.size() == 0) {
                commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                commonBlogFragment.emptyView.setVisibility(View.GONE);
                newBlogs = (io.realm.RealmList) results[0];
                commonBlogFragment.blogs.addAll(newBlogs);
                // After a refresh the whole list is redrawn; otherwise only the new tail is
                // inserted. Example: 10 existing blogs plus 5 new gives 15, so rows 10 to 14 are
                // inserted.
                if (commonBlogFragment.refreshing) {
                    commonBlogFragment.adapter.notifyDataSetChanged();
                } else {
                    commonBlogFragment.adapter.notifyItemRangeInserted(commonBlogFragment.blogs.size() - newBlogs.size(), newBlogs.size());
                }
                commonBlogFragment.refreshing = false;
            }
        } else if (commonBlogFragment.blogs.size() <= 0) {
            commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps a single scroll listener attached, so one scroll cannot start
        // several loads.
        commonBlogFragment.recyclerView.clearOnScrollListeners();
        commonBlogFragment.recyclerView.addOnScrollListener(new BlogScrollListener(fragment));
        commonBlogFragment.loading = false;
    }

    public BlogLoadCallback(CommonBlogFragment commonBlogFragment) {
        this.fragment = commonBlogFragment;
    }
}
