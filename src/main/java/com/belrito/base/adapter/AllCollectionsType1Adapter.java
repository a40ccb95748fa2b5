/*
 * updateItems hands its collections and zero-based page index to the base class's showPages, so
 * rows, paging and taps behave as in the base.
 */
package com.belrito.base.adapter;

import android.content.Context;

import java.util.List;

import model.Category;

public class AllCollectionsType1Adapter extends AllCollectionsPageAdapter {
    public AllCollectionsType1Adapter(Context context) {
        super(context);
    }

    public void updateItems(Object parentItem, List<Category> collections, int page) {
        showPages(collections, page);
    }
}
