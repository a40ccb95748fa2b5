/*
 * Moves a boolean load result for the type-3 collection list onto the main thread by posting a
 * mode-0 ModeRunnable.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.List;

import app.callbacks2.ActionCallback;

public final class AllCollectionType3Callback implements ActionCallback {
    public final AllCollectionType3Fragment fragment; public final List items; public final AllCollectionsType3Adapter adapter;
    /**
     * Mode 0 of ModeRunnable expects the arguments in the order fragment, flag, items, adapter.
     */
    @Override public final void onResult(final boolean success) { (new Handler(Looper.getMainLooper())).post(new ModeRunnable(fragment, success, items, adapter, 0)); }
    public AllCollectionType3Callback(AllCollectionType3Fragment fragment, List items, AllCollectionsType3Adapter adapter) { this.fragment = fragment; this.items = items; this.adapter = adapter; }
}
