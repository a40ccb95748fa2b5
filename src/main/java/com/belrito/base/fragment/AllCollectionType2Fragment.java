/*
 * Two-column all-collections screen built from AllCollectionsType2Adapter,
 * AllCollectionType2ScrollListener and AllCollectionType2Callback.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType2Adapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionType2Callback;
import app.listeners.AllCollectionType2ScrollListener;

public class AllCollectionType2Fragment extends AllCollectionsFragment {

    @Override
    AllCollectionsPageAdapter createAdapter() {
        return new AllCollectionsType2Adapter(requireContext());
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType2ScrollListener(this);
    }

    @Override
    ActionCallback createCallback(AllCollectionsPageAdapter adapter) {
        // The cast holds for the adapter that AllCollectionsFragment gets from createAdapter,
        // which here is always an AllCollectionsType2Adapter.
        return new AllCollectionType2Callback(this, collectionList, (AllCollectionsType2Adapter) adapter);
    }

    /**
     * Makes the grid that the base builds place two cards per row.
     */
    @Override
    int getColumnCount() {
        return 2;
    }
}
