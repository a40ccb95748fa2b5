/*
 * Marks a shipping rate row as chosen. It shows the selected icon on the clicked holder, stores
 * the rate at the bound position as the activity's selectedRate, and asks the adapter to rebind
 * all rows.
 */
package app.ui;

import com.belrito.base.activity.CommonSelectShippingActivity;

import app.res.DrawableRes;

/**
 * Marks the clicked shipping rate as selected.
 */
public final class ShippingRateClickListener implements android.view.View.OnClickListener {
    public final CommonSelectShippingActivity.ShippingRateAdapter adapter;
    public final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder;
    /**
     * The position captured when the listener was created; on click it indexes adapter.rates.
     */
    public final int position;

    public ShippingRateClickListener(CommonSelectShippingActivity.ShippingRateAdapter adapter, CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View view) {
        CommonSelectShippingActivity.ShippingRateAdapter adapter = this.adapter;
        CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder = this.holder;
        int position = this.position;
        holder.checkIcon.setImageDrawable(adapter.activity.getResources().getDrawable(DrawableRes.selected));
        // FilterClickListener action 0 later returns this selectedRate to the caller.
        adapter.activity.selectedRate = adapter.rates.get(position);
        adapter.notifyDataSetChanged();
    }
}
