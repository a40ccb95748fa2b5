/*
 * Switches the address chooser back to address mode. It resets the app-wide address selection mode
 * to 0, shows the address container, hides the store container and moves the selected-tab styling
 * from the store tab to the address tab.
 */
package app.ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressResetClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;

    public AddressResetClickListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The mode is app-wide. The shipping form treats mode 1 as pickup, so setting 0 here
        // changes its branching too.
        BelritoApplication.instance.addressSelectionMode = 0;

        (activity).addressContainer.setVisibility(View.VISIBLE);
        (activity).storeContainer.setVisibility(View.GONE);

        (activity).setTabSelected((activity).addressTab, (activity).addressTabText);
        (activity).setTabUnselected((activity).storeTab, (activity).storeTabText);
    }
}
