package app.quicksort;

import com.belrito.theme4.fragment.Theme4CategoryFragment;

import app.callbacks.CallbackAdapter;
import app.callbacks2.QuickSortListener;
import model.SearchSort;

/**
 * The quick-sort bar of a category list: a sort picked on the bar is chosen as on the sort sheet;
 * a sort picked on the sheet (already selected there) only reaches the bar. The bar is disabled
 * while a page loads.
 */
public final class QuickSortHandler implements QuickSortListener {
    public final Theme4CategoryFragment fragment;

    public QuickSortHandler(Theme4CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateSort(Object sort) {
        if (fragment.sortListAdapter != null && fragment.sortListAdapter.getSelected() == sort) {
            return;
        }
        setLoading(true);
        if (fragment.sortListAdapter != null) {
            fragment.sortListAdapter.setSelected((SearchSort) sort);
        }
        new CallbackAdapter(fragment).onSortSelected((SearchSort) sort);
    }

    @Override
    public void setLoading(boolean loading) {
        if (fragment.getQuickSortView() != null) {
            fragment.getQuickSortView().setEnabled(!loading);
        }
    }

    @Override
    public void onLoadFinished(boolean loaded) {
        setLoading(false);
    }
}
