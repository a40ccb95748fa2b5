package com.belrito.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.listeners.ListLoader;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterValue;
import app.res.R;
import model.FeatureFlags;
import model.Product;
import model.SearchSort;
import storefront.AppState;

/**
 * The common part of the product list screens: the list and its adapter, the paging state (the
 * Storefront cursor in skip, the search engine page in currentPage), the sort, the selected
 * filters (selectedFilters) and the filter button.
 */
public class BaseListFragment extends BaseFragment {
    public static final String TAG = "BaseListFragment";
    public static String imageShape;

    public RecyclerView mRecyclerView;
    public BaseListAdapter mAdapter;
    public BelritoTextView filterTextView;
    public TextView infoTextView;
    public String categoryId;
    public String menuId;
    public boolean hasMoreProduct = true;
    public int currentPage;
    public String skip;
    public SearchSort sort;
    public CommonSortListAdapter sortListAdapter;
    public ArrayList<FilterValue> selectedFilters;
    public List<Product> products;
    public int layoutMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
    }

    public Context getmContext() {
        return getActivity();
    }

    /**
     * The filter button shows when filters are on for category lists, and opens the filter screen
     * for this list.
     */
    public void setupFilterView(View filterView) {
        if (!FeatureFlags.isFilterActive()) {
            filterView.setVisibility(View.GONE);
            return;
        }
        filterView.setVisibility(View.VISIBLE);
        filterView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClassName(getmContext(), "com.belrito.base.activity.CommonFiltersActivity");
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("filters", selectedFilters);
            if (searchResponse != null) {
                intent.putExtra("filterJson", searchResponse.toString());
            }
            startActivityForResult(intent, 1);
        });
    }

    /**
     * Collections sort by their own keys; all products and search results by relevance or price.
     */
    public ArrayList<SearchSort> generateSortList(boolean allProducts, boolean search) {
        Context context = BelritoApplication.instance;
        ArrayList<SearchSort> sortList = new ArrayList<>();
        if (!allProducts && !search) {
            sortList.add(collectionSort(AppState.CollectionSortKeys.COLLECTION_DEFAULT, false, context.getString(R.string.sort_featured)));
            sortList.add(collectionSort(AppState.CollectionSortKeys.BEST_SELLING, false, context.getString(R.string.sort_best_selling)));
            sortList.add(collectionSort(AppState.CollectionSortKeys.PRICE, false, context.getString(R.string.sort_price_low_high)));
            sortList.add(collectionSort(AppState.CollectionSortKeys.PRICE, true, context.getString(R.string.sort_price_high_low)));
            sortList.add(collectionSort(AppState.CollectionSortKeys.CREATED, true, context.getString(R.string.sort_newest)));
            sortList.add(collectionSort(AppState.CollectionSortKeys.TITLE, false, context.getString(R.string.sort_title_a_z)));
        } else {
            sortList.add(new SearchSort(AppState.RelevanceSort.RELEVANCE, false, context.getString(R.string.sort_relevance)));
            sortList.add(new SearchSort(AppState.RelevanceSort.PRICE, false, context.getString(R.string.sort_price_low_high)));
            sortList.add(new SearchSort(AppState.RelevanceSort.PRICE, true, context.getString(R.string.sort_price_high_low)));
            sortList.add(new SearchSort(AppState.RelevanceSort.RELEVANCE, true, context.getString(R.string.sort_least_relevant)));
        }
        return sortList;
    }

    private static SearchSort collectionSort(Object sortKey, boolean reverse, String title) {
        SearchSort sort = new SearchSort(sortKey, reverse, title);
        sort.setCollectionMode(true);
        return sort;
    }

    /**
     * The list's pages came from the search engine (Searchspring, Boost, Searchanise; a facet
     * chosen on the filter screen), numbered in currentPage; else from the Storefront.
     */
    public boolean isQuickSortProductsAvailable() {
        return searchResponse != null;
    }

    /**
     * Asks the search engine for page currentPage in the given sort; reset starts the list anew at
     * page 1 (the engines count pages from 1, as the engine search does).
     */
    public void fetchQuickSortProducts(View progressBar, boolean reset, SearchSort sort, Object filters) {
        progressBar.setVisibility(View.VISIBLE);
        this.sort = sort;
        if (reset) {
            currentPage = 1;
        }
        new ListLoader(this, progressBar, reset).onResult(true);
    }

    /** The "N items" text of the filtered list. */
    public void bindInfoText(TextView textView) {
        int count = products != null ? products.size() : 0;
        textView.setText(count + " " + getString(R.string.search_filter_text_items));
    }

    /** The search engine's answer of the last page. */
    public org.json.JSONObject searchResponse;

    /** The filter screen's chosen values and category become this list's, and the list loads anew. */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            selectedFilters = (ArrayList<FilterValue>) data.getSerializableExtra("filters");
            if (data.getStringExtra("categoryId") != null) {
                categoryId = data.getStringExtra("categoryId");
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.RefreshEvent());
        }
    }
}
