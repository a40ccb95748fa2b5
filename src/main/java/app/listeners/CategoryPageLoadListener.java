package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.belrito.theme4.fragment.Theme4CategoryFragment;

import java.util.List;

import app.callbacks2.PageLoadListener;
import app.shopify.UiUpdateTask;

/**
 * Hands a loaded page of a category list to its fragment on the main looper.
 */
public final class CategoryPageLoadListener implements PageLoadListener {
    public final Theme4CategoryFragment fragment;

    public CategoryPageLoadListener(Theme4CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(List items, String cursor, Integer count, Boolean hasNextPage, List filters, int totalCount) {
        new Handler(Looper.getMainLooper()).post(new UiUpdateTask(fragment, items, items, hasNextPage, cursor, 1));
    }
}
