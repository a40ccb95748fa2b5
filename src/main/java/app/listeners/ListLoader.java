package app.listeners;

import android.view.View;

import app.callbacks2.ActionCallback;
import app.callbacks2.ProfileStore;
import model.Category;
import app.shopify.SearchRequests;

import com.belrito.base.fragment.BaseListFragment;

import java.util.Objects;

/**
 * Once the prior step succeeds, looks up the fragment's collection and requests a search page for
 * it.
 */
public final class ListLoader implements ActionCallback {

    public final BaseListFragment fragment;
    public final View view;
    public final boolean keepView;

    @Override
    public final void onResult(boolean success) {
        BaseListFragment fragment = this.fragment;
        View view = this.view;
        boolean keepView = this.keepView;
        Objects.requireNonNull(fragment);
        // A failed result leaves the view as it is. On success the view is hidden, and it is shown
        // again while the page is asked for: of the collection (stored or not), or of all products.
        if (success) {
            view.setVisibility(View.GONE);
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            Category collection = ProfileStore.getCategory(realm, fragment.categoryId);
            String query = SearchRequests.buildFilterUrl(collection != null ? collection.getCategoryId() : fragment.categoryId, fragment.selectedFilters, fragment.currentPage, fragment.sort);
            realm.close();
            view.setVisibility(View.VISIBLE);
            SearchRequests.sendRequest(query, new ListSearchCallback(fragment, view, keepView));
        }
    }

    public ListLoader(BaseListFragment baseListFragment, View view, boolean keep) {
        this.fragment = baseListFragment;
        this.view = view;
        this.keepView = keep;
    }
}
