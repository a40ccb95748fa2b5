/*
 * Adapts a load-more action to the UI thread. When the action finishes, the stored fragment, list
 * and adapter go with the success flag into an AllCollectionType4UpdateRunnable. That runnable is
 * posted to the main looper, so the update runs on the main thread whatever thread reported the
 * result.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ActionCallback;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;
import java.util.Objects;

public final class AllCollectionsLoadCallback implements ActionCallback {
    public final AllCollectionType4Fragment fragment;
    public final List list;
    public final AllCollectionsType4Adapter adapter;

    @Override
    public final void onResult(boolean success) {
        AllCollectionType4Fragment allCollectionType4Fragment = this.fragment;
        List list = this.list;
        AllCollectionsType4Adapter allCollectionsType4Adapter = this.adapter;
        // Throws on the calling thread if there is no fragment, before anything is posted.
        Objects.requireNonNull(allCollectionType4Fragment);
        new Handler(Looper.getMainLooper()).post(new AllCollectionType4UpdateRunnable(allCollectionType4Fragment, success, list, allCollectionsType4Adapter));
    }

    public AllCollectionsLoadCallback(AllCollectionType4Fragment allCollectionType4Fragment, List list, AllCollectionsType4Adapter allCollectionsType4Adapter) {
        this.fragment = allCollectionType4Fragment;
        this.list = list;
        this.adapter = allCollectionsType4Adapter;
    }
}
