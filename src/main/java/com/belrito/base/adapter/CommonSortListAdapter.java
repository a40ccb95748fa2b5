/*
 * Lists SearchSort options as centred, padded text rows and tracks one selected option. Binding
 * colours the selected row base_dark_pink and the others base_selected. A tap makes that row the
 * selection, redraws every row and then reports the sort to the SortSelectionListener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import app.callbacks2.SortSelectionListener;
import app.res.R;
import model.SearchSort;

/**
 * The rows of a list's sort sheet; the chosen sort is marked and handed to the callback.
 */
public class CommonSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String type;
    /**
     * Compared by reference when binding, so a sort with the same content held in a different
     * object is not marked.
     */
    private SearchSort selected;
    private final ArrayList<SearchSort> sortList;
    private final SortSelectionListener callback;

    public CommonSortListAdapter(Context context, String type, SearchSort selected, ArrayList<SearchSort> sortList, SortSelectionListener callback) {
        this.context = context;
        this.type = type;
        this.selected = selected;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.sortList = sortList != null ? sortList : new ArrayList<SearchSort>();
        this.callback = callback;
    }

    public SearchSort getSelected() {
        return selected;
    }

    public void setSelected(SearchSort sort) {
        selected = sort;
        // Redrawing every row moves the highlight: the old selection loses its colour and the new
        // one gains it.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BelritoTextView textView = new BelritoTextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchSort sort = sortList.get(position);
        BelritoTextView textView = (BelritoTextView) holder.itemView;
        textView.setText(sort.getName());
        textView.setTextColor(ContextCompat.getColor(context, sort == selected ? R.color.base_dark_pink : R.color.base_selected));
        textView.setOnClickListener(view -> {
            // The selection changes before the callback runs, so getSelected already returns the
            // new sort inside onSortSelected.
            setSelected(sort);
            callback.onSortSelected(sort);
        });
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }
}
