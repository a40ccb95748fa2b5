package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType3Adapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionType3Callback;
import app.listeners.AllCollectionType3ScrollListener;

public class AllCollectionType3Fragment extends AllCollectionsFragment {

    @Override
    AllCollectionsPageAdapter createAdapter() {
        return new AllCollectionsType3Adapter(requireContext());
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType3ScrollListener(this);
    }

    @Override
    ActionCallback createCallback(AllCollectionsPageAdapter adapter) {
        return new AllCollectionType3Callback(this, collectionList, (AllCollectionsType3Adapter) adapter);
    }
}
