package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType4Adapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionsInfiniteScrollListener;
import app.listeners.AllCollectionsLoadCallback;

public class AllCollectionType4Fragment extends AllCollectionsFragment {
    public static final int REQUEST_CODE = 4;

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
        return new AllCollectionsLoadCallback(this, collectionList, (AllCollectionsType4Adapter) adapter);
    }
}
