/*
 * updateItems passes the collections and zero-based page index to the base class's showPages,
 * which shows every page up to that index.
 */
package com.belrito.base.adapter;

import android.content.Context;

import java.util.List;

import model.Category;

public class AllCollectionsType2Adapter extends AllCollectionsPageAdapter {
    public AllCollectionsType2Adapter(Context context) {
        super(context);
    }

    public void updateItems(List<Category> collections, int page) {
        showPages(collections, page);
    }
}
