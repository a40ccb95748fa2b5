/*
 * Shows collection titles as padded text rows and lets a tap open the collection. Subclasses pass
 * the full collection list and a zero-based page index to showPages, which keeps every item up to
 * the end of that page, records whether the list is exhausted and redraws. Each tap starts
 * CommonCategoryActivity with the collection's id and title.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import model.Category;

/**
 * The rows of an all-collections screen, showing the first pages of the collections; a tap opens
 * the collection's products.
 */
public abstract class AllCollectionsPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PAGE_SIZE = 20;
    /**
     * Set by showPages: true once the shown prefix covers the whole list.
     */
    public boolean isLastPage;
    final Context context;
    final List<Category> shown = new ArrayList<>();

    AllCollectionsPageAdapter(Context context) {
        this.context = context;
    }

    void showPages(List<Category> collections, int page) {
        // Pages add up rather than replace each other: page 0 allows 20 items, page 2 allows 60,
        // so 45 collections at page 2 give min(45, 60) = 45.
        int count = Math.min(collections.size(), (page + 1) * PAGE_SIZE);
        shown.clear();
        shown.addAll(collections.subList(0, count));
        // With 45 collections, page 1 gives count 40 and false, page 2 gives 45 and true; an empty
        // list gives 0 and true.
        isLastPage = count == collections.size();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BelritoTextView title = new BelritoTextView(context);
        // 16 dp in pixels for this screen's density, truncated to an int.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category collection = shown.get(position);
        ((TextView) holder.itemView).setText(collection.getTitle());
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, CommonCategoryActivity.class);
            intent.putExtra("from", "ALL_COLLECTION");
            intent.putExtra("categoryId", collection.getCategoryId());
            intent.putExtra("menuName", collection.getTitle());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
