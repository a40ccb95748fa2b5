/*
 * Moves a boolean load result for the collection sub list onto the main thread. onResult wraps the
 * fragment, item list, adapter and success flag in an AllCollectionType2SubUpdateRunnable and
 * posts it to the main looper.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import app.callbacks2.ActionCallback;

public final class AllCollectionType2SubCallback implements ActionCallback {
    public final AllCollectionType2SubFragment fragment; public final List items; public final AllCollectionsType2SubAdapter adapter;
    /**
     * A new main-looper Handler is built for each result. The fields are read into locals before
     * posting, so the runnable gets exactly the three references this callback was built with.
     */
    @Override public final void onResult(final boolean success) { final AllCollectionType2SubFragment currentFragment = fragment; final List currentItems = items; final AllCollectionsType2SubAdapter currentAdapter = adapter; new Handler(Looper.getMainLooper()).post(new AllCollectionType2SubUpdateRunnable(currentFragment, success, currentItems, currentAdapter)); }
    public AllCollectionType2SubCallback(AllCollectionType2SubFragment fragment, List items, AllCollectionsType2SubAdapter adapter) { this.fragment = fragment; this.items = items; this.adapter = adapter; }
}
