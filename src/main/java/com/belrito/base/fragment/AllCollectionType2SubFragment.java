/*
 * Two-column all-collections screen that pairs AllCollectionsType2SubAdapter with
 * AllCollectionType2SubScrollListener and AllCollectionType2SubCallback.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionType2SubCallback;
import app.listeners.AllCollectionType2SubScrollListener;

public class AllCollectionType2SubFragment extends AllCollectionsFragment {

    @Override
    AllCollectionsPageAdapter createAdapter() {
        return new AllCollectionsType2SubAdapter(requireContext());
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType2SubScrollListener(this);
    }

    @Override
    ActionCallback createCallback(AllCollectionsPageAdapter adapter) {
        // Only the AllCollectionsType2SubAdapter made by createAdapter reaches this method, so the
        // cast holds; any other adapter would throw ClassCastException.
        return new AllCollectionType2SubCallback(this, collectionList, (AllCollectionsType2SubAdapter) adapter);
    }

    /**
     * Replaces the base's single column with two columns for the grid it builds.
     */
    @Override
    int getColumnCount() {
        return 2;
    }
}
