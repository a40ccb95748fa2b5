/*
 * Marks the tapped address as the selected one. It shows the selected icon on the tapped row, then
 * writes the address to three places: the activity's selectedAddress, its selectedAddressId, and
 * the application-wide selectedAddress. Finally it asks the adapter to rebind its rows.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.Objects;

import storefront.AppState;
import app.res.DrawableRes;

public final class AddressSelectClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;
    public final AppState.Address address;

    @Override
    public final void onClick(View v) {
        CommonChooseAdressActivity.AddressAdapter adapter = this.adapter;
        CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder = this.holder;
        AppState.Address address = this.address;
        Objects.requireNonNull(adapter);
        // Only the tapped row's check image is changed here; other rows are not updated directly.
        Drawable drawable = adapter.activity.getResources().getDrawable(DrawableRes.selected);
        holder.checkImage.setImageDrawable(drawable);
        CommonChooseAdressActivity activity = adapter.activity;
        activity.selectedAddress = address;
        // Storing the address on the application instance makes the choice visible beyond this
        // activity.
        BelritoApplication.instance.selectedAddress = address;
        // Calls address.getId(), so the address must not be null.
        activity.selectedAddressId = address.getId();
        // Runs after all selection fields are set, so rows bound during the refresh already see
        // the new selection.
        adapter.notifyDataSetChanged();
    }

    public AddressSelectClickListener(CommonChooseAdressActivity.AddressAdapter adapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder, AppState.Address address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }
}
