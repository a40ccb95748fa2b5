package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a product list screen.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
