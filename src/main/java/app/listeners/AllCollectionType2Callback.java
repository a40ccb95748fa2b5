/*
 * Receives an action's result on whatever thread reports it. It forwards that result, with the
 * fragment, list and adapter captured at construction, to the main thread as an
 * AllCollectionType2UpdateRunnable, where views may be touched.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import app.callbacks2.ActionCallback;

public final class AllCollectionType2Callback implements ActionCallback {
    public final AllCollectionsType2Adapter adapter;
    public final AllCollectionType2Fragment fragment;
    public final List list;

    public AllCollectionType2Callback(AllCollectionType2Fragment fragment, List list, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public final void onResult(boolean success) {
        AllCollectionType2Fragment f2 = this.fragment;
        List entries = this.list;
        AllCollectionsType2Adapter collectionAdapter = this.adapter;
        // A new Handler on the main looper posts the work, so onResult may be called from a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new AllCollectionType2UpdateRunnable(f2, success, entries, collectionAdapter));
    }
}
