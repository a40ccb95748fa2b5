/*
 * Shows collection rows as the base class does; updateCollections forwards the list and zero-based
 * page index to showPages.
 */
package com.belrito.base.adapter;

import android.content.Context;

import java.util.List;

import model.Category;

public class AllCollectionsType4Adapter extends AllCollectionsPageAdapter {
    public AllCollectionsType4Adapter(Context context) {
        super(context);
    }

    public void updateCollections(List<Category> collections, String menuId, int page) {
        showPages(collections, page);
    }
}
