/*
 * Single-column all-collections screen that uses AllCollectionsType1Adapter and
 * AllCollectionType1ScrollListener.
 */
package com.belrito.base.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;
import com.belrito.base.adapter.AllCollectionsType1Adapter;

import app.callbacks2.ActionCallback;
import app.listeners.AllCollectionType1ScrollListener;
import app.listeners.FragmentResultRunnable;

public class AllCollectionType1Fragment extends AllCollectionsFragment {

    @Override
    AllCollectionsPageAdapter createAdapter() {
        return new AllCollectionsType1Adapter(requireContext());
    }

    @Override
    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType1ScrollListener(this);
    }

    @Override
    ActionCallback createCallback(AllCollectionsPageAdapter adapter) {
        // Each result, from the first load or from loadMore, is posted to the main looper as a
        // FragmentResultRunnable carrying the success flag, collectionList, the adapter and the
        // code 0, so the caller's thread does not matter.
        return success -> new Handler(Looper.getMainLooper()).post(new FragmentResultRunnable(this, success, collectionList, adapter, 0));
    }
}
