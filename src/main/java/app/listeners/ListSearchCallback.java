/*
 * Moves a search result to the UI thread, handing it with the view and reset flag to
 * ListPageUpdateRunnable.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;

import app.shopify.ResultCallback3;

public class ListSearchCallback implements ResultCallback3 {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean flag;

    public ListSearchCallback(BaseListFragment fragment, View view, boolean flag) {
        this.fragment = fragment;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // A fragment no longer attached to an activity drops the result, so nothing touches its
        // views.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ListPageUpdateRunnable(this, view, success, results, flag));
        }
    }
}
