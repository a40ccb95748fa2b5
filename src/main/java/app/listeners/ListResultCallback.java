/*
 * Receives a loaded page of list items and posts a ListUpdateRunnable to the main looper. It
 * passes on the fragment, callback, items, next-page flag, loading view, reset flag and page
 * string. The total, the extra items and the count it receives are not passed on.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.List;
import java.util.Objects;

import app.callbacks2.ActionCallback;
import app.callbacks2.PageLoadListener;

public final class ListResultCallback implements PageLoadListener {
    public final BaseListFragment fragment;
    public final ActionCallback callback;
    public final View view;
    public final boolean flag;
    @Override
    public final void onPageLoaded(List items, String page, Integer total, Boolean hasNext, List extraItems, int count) {
        BaseListFragment fragment = this.fragment;
        ActionCallback callback = this.callback;
        View view = this.view;
        boolean flag = this.flag;
        // Throws on the loader's thread if there is no fragment, before anything is posted.
        Objects.requireNonNull(fragment);
        new Handler(Looper.getMainLooper()).post(new ListUpdateRunnable(fragment, callback, items, hasNext, view, flag, page));
    }

    public ListResultCallback(BaseListFragment baseListFragment, ActionCallback listCallback, View view, boolean resetScroll) {
        this.fragment = baseListFragment;
        this.callback = listCallback;
        this.view = view;
        this.flag = resetScroll;
    }
}
