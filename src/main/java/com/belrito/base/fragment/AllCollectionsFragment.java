/*
 * Builds the screen in code and drives its subclasses through four hooks: createAdapter,
 * createScrollListener, createCallback and getColumnCount. onCreateView calls these hooks while it
 * builds a vertical layout. It then shows a skeleton over the list and starts
 * AppDataSync.loadCollections, with the subclass callback and with collectionList as the list to
 * fill. Later, loadMore moves to the next page by running a new callback, so the subclasses'
 * callbacks and scroll listeners work on this fragment's public fields.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsPageAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ActionCallback;
import app.res.R;
import app.shopify.AppDataSync;
import app.skeleton.Skeleton;
import app.skeleton.ProgressIndicator;
import model.Category;

/**
 * The common part of the all-collections screens: every collection of the shop is loaded page by
 * page from the Storefront into collectionList, then shown a page at a time as the list scrolls
 * (currentPage); loadingLayout shows while a page is on its way.
 */
public abstract class AllCollectionsFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View loadingLayout;
    public ProgressIndicator loadingIndicator;
    public List<Category> collectionList = new ArrayList<>();
    public int currentPage;
    /**
     * visibleItemCount, totalItemCount and firstVisibleItemPosition are never written in this
     * class; they are public, and each scroll listener is given this fragment.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItemPosition;
    public String menuId;
    public Object parentItem;

    abstract AllCollectionsPageAdapter createAdapter();

    abstract RecyclerView.OnScrollListener createScrollListener();

    abstract ActionCallback createCallback(AllCollectionsPageAdapter adapter);

    int getColumnCount() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            menuId = getArguments().getString("menuId");
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount()));
        // A height of 0 with weight 1 gives the list all the space that the loading bar below
        // doesn't use.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadingLayout = new ProgressBar(getContext());
        // GONE takes no space, so the list fills the screen until the bar is made visible.
        loadingLayout.setVisibility(View.GONE);
        root.addView(loadingLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AllCollectionsPageAdapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(createScrollListener());
        Skeleton.Builder skeleton = new Skeleton.Builder(recyclerView);
        skeleton.adapter = adapter;
        skeleton.shimmerLayout = R.layout.item_skeleton_news;
        loadingIndicator = skeleton.show();
        // The cast holds because collectionList starts as an ArrayList. This is the first
        // createCallback call; loadMore makes the later ones.
        AppDataSync.loadCollections(getContext(), null, createCallback(adapter), (ArrayList<Category>) collectionList);
        return root;
    }

    /** The next page of the loaded collections. */
    public void loadMore(AllCollectionsPageAdapter adapter) {
        // loadMore makes no request of its own: it moves currentPage on, for example from 0 to 1,
        // and hands a new callback the value true for success.
        currentPage++;
        createCallback(adapter).onResult(true);
    }
}
