/*
 * Single-column all-collections screen built from AllCollectionsType3Adapter,
 * AllCollectionType3ScrollListener and AllCollectionType3Callback, with an extra button at the top
 * when a collection id is passed in.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType3Adapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionType3Callback;
import app.listeners.AllCollectionType3ScrollListener;
import app.res.R;
import app.ui.ActivityClickListener3;

public class AllCollectionType3Fragment extends AllCollectionsFragment {

    /** The collection of the menu entry that opened the screen ("categoryId"), whose products "See all" lists. */
    public String collectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // collectionId is set before super.onCreateView, which creates the callback and starts the
        // load, so the id is already in place for both.
        if (getArguments() != null) {
            collectionId = getArguments().getString("categoryId");
        }
        // The base returns its vertical LinearLayout, so this cast holds.
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        if (collectionId != null) {
            // Without a collection id no button is made, and the screen is the base's list alone.
            Button seeAll = new Button(getContext());
            seeAll.setText(R.string.all_collections_see_all);
            seeAll.setOnClickListener(new ActivityClickListener3(this, 3));
            // Index 0 places the button above the RecyclerView and the loading bar that the base
            // added.
            root.addView(seeAll, 0);
        }
        return root;
    }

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
