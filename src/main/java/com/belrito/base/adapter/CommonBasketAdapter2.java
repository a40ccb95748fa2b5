/*
 * Shows the basket's CartItems as item_basket rows and keeps three views of them: the items in
 * order, their variant ids and a map from variant id to quantity. setItems rebuilds all three from
 * a new list. Binding fills title, price and quantity, gives the +/- buttons listener objects that
 * get this adapter, the position, the holder and the item, and sends remove taps to
 * CommonBasketActivity unless the loading view is showing.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.click.BasketDecrementClickListener;
import app.click.BasketIncrementClickListener;
import app.model.CartItem;
import app.res.R;

/**
 * The basket's lines: title, price, quantity with +/- and remove. The quantities are the basket's
 * own (variant id to quantity), changed in place by the +/- listeners.
 */
public class CommonBasketAdapter2 extends RecyclerView.Adapter<CommonBasketAdapter2.BasketHolder> {
    /**
     * Cast to CommonBasketActivity on a remove tap, so the adapter must be built with that
     * activity or the tap throws.
     */
    public final Activity activity;
    public final List<CartItem> items = new ArrayList<>();
    /**
     * One variant id per line, in the same order as items.
     */
    public final List<String> itemIds = new ArrayList<>();
    /**
     * Keyed by variant id in the order of items; two lines with the same variant id share one
     * entry, which holds the later line's quantity.
     */
    public final LinkedHashMap<String, Integer> quantities = new LinkedHashMap<>();
    /** Taps on the lines are ignored while it is visible. */
    public View loadingLayout;

    public CommonBasketAdapter2(Activity activity, View loadingLayout) {
        this.activity = activity;
        this.loadingLayout = loadingLayout;
    }

    /**
     * Clearing before refilling keeps all three collections in step with cartItems; an empty list
     * leaves them all empty.
     */
    public void setItems(List<CartItem> cartItems) {
        items.clear();
        itemIds.clear();
        quantities.clear();
        for (CartItem item : cartItems) {
            items.add(item);
            itemIds.add(item.getVariantId());
            quantities.put(item.getVariantId(), item.getQuantity());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BasketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BasketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasketHolder holder, int position) {
        CartItem item = items.get(position);
        // The product name is preferred; the item's own title is used when the name is null.
        holder.titleText.setText(item.getProductName() != null ? item.getProductName() : item.getTitle());
        // Locale.ENGLISH keeps a dot as the decimal separator on any device: a price of 12.5 with
        // currency "EUR" shows "12.50 EUR", and a null price shows an empty text.
        holder.priceText.setText(item.getPrice() == null ? "" : String.format(Locale.ENGLISH, "%.2f %s", item.getPrice(), item.getCurrency()));
        // The quantity comes from the map rather than the item; a variant id missing from the map
        // shows the text "null".
        holder.quantityText.setText(String.valueOf(quantities.get(item.getVariantId())));
        holder.incrementButton.setOnClickListener(new BasketIncrementClickListener(this, position, holder, item));
        holder.decrementButton.setOnClickListener(new BasketDecrementClickListener(this, position, holder, item));
        holder.removeButton.setOnClickListener(view -> {
            // A null loadingLayout counts as not loading, so the removal goes ahead.
            if (loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE) {
                ((CommonBasketActivity) activity).removeItem(item.getVariantId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BasketHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView priceText;
        public final TextView quantityText;
        public final View incrementButton;
        public final View decrementButton;
        public final View removeButton;

        public BasketHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            priceText = itemView.findViewById(R.id.priceText);
            quantityText = itemView.findViewById(R.id.quantityText);
            incrementButton = itemView.findViewById(R.id.incrementButton);
            decrementButton = itemView.findViewById(R.id.decrementButton);
            removeButton = itemView.findViewById(R.id.removeButton);
        }
    }
}
