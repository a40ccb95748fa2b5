/*
 * Shared UI-thread runnable with three behaviours, chosen by mode. Mode 0 applies a type-3
 * collection page result. Mode 1 stores product results and reports them to a callback, using a
 * fallback list when the load failed. Any other mode shows or hides a size chart on a product
 * detail screen.
 */
package app.listeners;

import java.util.List;
import java.util.Objects;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import android.view.View;
import android.view.ViewGroup;

import app.callbacks2.ProfileStore;
import sizechart.SizeChart;
import app.shopify.ResultCallback3;
import lists.ListUtil;

public final class ModeRunnable implements Runnable {
    /**
     * The meaning of first, second and third depends on mode. Mode 0: fragment, items, adapter.
     * Mode 1: results array, fallback list, callback. Other modes: activity, container, size
     * chart.
     */
    public final int mode; final public Object first; public final boolean flag; final public Object second; final public Object third;
    public ModeRunnable(Object first, boolean flag, Object second, Object third, int mode) { this.mode = mode; this.first = first; this.flag = flag; this.second = second; this.third = third; }
    /**
     * Fixes mode 1. The argument order differs from the field order: the callback goes to third
     * and the fallback list to second.
     */
    public ModeRunnable(boolean flag, Object[] results, ResultCallback3 callback, List fallback) {
        this.mode = 1; this.flag = flag; this.first = results; this.third = callback; this.second = fallback;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: {
                final AllCollectionType3Fragment collectionFragment = (AllCollectionType3Fragment) first; final boolean success = flag; final List items = (List) second; final AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) third; if (collectionFragment.loadingLayout != null) collectionFragment.loadingLayout.setVisibility(View.GONE);
                // Only the first page shows the full-screen indicator. Later pages rely on the
                // loading layout hidden just above.
                if (collectionFragment.currentPage == 0 && collectionFragment.loadingIndicator != null) collectionFragment.loadingIndicator.hide();
                if (!success) return; ProfileStore.cacheCollections(ListUtil.copyOf(items)); adapter.updateCollections(collectionFragment.collectionList, collectionFragment.menuId, collectionFragment.currentPage); break; }
            // The callback is told true in both branches. On failure the fallback list is saved
            // and delivered in place of results[0], so callers cannot tell the two apart.
            case 1: { final boolean success = flag; final Object[] results = (Object[]) first; final ResultCallback3 callback = (ResultCallback3) third; final List fallback = (List) second; if (success) { ProfileStore.saveResults((List) results[0]); callback.onResult(true, results[0]); }
            else { ProfileStore.saveResults(fallback); callback.onResult(true, fallback); } break; }
            // Hiding also removes the container's click listener, so the hidden chart holds no
            // handler.
            default: { final Theme4ProductDetailActivity activity = (Theme4ProductDetailActivity) first; final boolean visible = flag; final ViewGroup container = (ViewGroup) second; final SizeChart detailCallback = (SizeChart) third; Objects.requireNonNull(activity); if (visible) { activity.showSizeChart(container, detailCallback); } else { container.setVisibility(View.GONE); container.setOnClickListener(null); } break; } }
    }
}
