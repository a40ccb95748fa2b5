/*
 * Single-column all-collections screen that uses AllCollectionsType4Adapter, with
 * AllCollectionsInfiniteScrollListener as its scroll listener and AllCollectionsLoadCallback for
 * its results.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType4Adapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionsInfiniteScrollListener;
import app.listeners.AllCollectionsLoadCallback;

public class AllCollectionType4Fragment extends AllCollectionsFragment {
    public static final int REQUEST_CODE = 4;
    /** The collection of the menu entry that opened the screen ("categoryId"), whose products "See all" lists. */
    public String collectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is read before super.onCreateView, which builds the callback and starts the first
        // load, so it is set for both.
        if (getArguments() != null) {
            collectionId = getArguments().getString("categoryId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * requireContext throws IllegalStateException when the fragment isn't attached, so this works
     * only between attach and detach.
     */
    public Context getHostContext() {
        return requireContext();
    }

    @Override
    AllCollectionsPageAdapter createAdapter() {
        return new AllCollectionsType4Adapter(requireContext());
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionsInfiniteScrollListener(this);
    }

    @Override
    ActionCallback createCallback(AllCollectionsPageAdapter adapter) {
        // The cast matches the AllCollectionsType4Adapter that createAdapter returns and that the
        // base passes back in.
        return new AllCollectionsLoadCallback(this, collectionList, (AllCollectionsType4Adapter) adapter);
    }
}
