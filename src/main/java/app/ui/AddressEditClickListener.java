/*
 * Opens the checkout screen to edit one address from a row in the address list. The intent carries
 * the address and an addressEdit marker. When the list was opened from the account area, it also
 * logs an analytics event and adds a fromAccount flag.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.Objects;

import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import storefront.AppState;

public final class AddressEditClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final AppState.Address address;

    @Override
    public final void onClick(View v) {
        CommonChooseAdressActivity.AddressAdapter adapter = this.adapter;
        AppState.Address address = this.address;
        Objects.requireNonNull(adapter);
        // The screen class is looked up under the checkout key with false, so it is resolved at
        // runtime rather than fixed here.
        Intent intent = new Intent(adapter.activity, AppNavigation.getActivityClass("checkout", false)).putExtra("address", address).putExtra("from", "addressEdit");
        String openedFrom = adapter.activity.openedFrom;
        // The null check comes first because openedFrom may be unset; in that case neither the
        // event nor the extra is added.
        if (openedFrom != null && openedFrom.equals("MY_ACCOUNT")) {
            AnalyticsTracker.getInstance().logEvent("address_edit", null);
            intent.putExtra("fromAccount", true);
        }
        adapter.activity.startActivity(intent);
    }

    public AddressEditClickListener(CommonChooseAdressActivity.AddressAdapter adapter, AppState.Address address) {
        this.adapter = adapter;
        this.address = address;
    }
}
