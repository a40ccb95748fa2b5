/*
 * Dispatches clicks for several screens by action code. The actions open the order note screen
 * from the basket, leave search filters, switch the shipping form to a new address, clear the
 * chosen colors, dismiss a dialog, and open the basket from the theme 4 main screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.theme4.activity.Theme4MainActivity;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;

/**
 * Click listener that runs one of several actions, chosen by action code.
 */
public final class SwitchClickListener implements android.view.View.OnClickListener {
    public final int action;
    /**
     * The type depends on action: CommonBasketActivity for 0, CommonSearchFilterActivity for 1,
     * CommonShippingFragment for 2, FilterColorTypeFragment for 3, AlertDialogHelper for 4, and
     * Theme4MainActivity otherwise.
     */
    public final Object target;

    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (action) {
            case 0: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                Intent intent = new Intent(activity, CommonOrderNoteActivity.class);
                // The extra goes under the key "transation" with the value "slide_in_top", so the
                // order note screen has to read that exact key.
                intent.putExtra("transation", "slide_in_top");
                activity.startActivity(intent);
                break;
            }
            case 1:
                ((CommonSearchFilterActivity) target).onBackPressed();
                break;
            case 2: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // shippingAddressMode 1 is recorded on the application instance before the
                // new-address layout replaces the saved one and the tab highlights swap.
                BelritoApplication.instance.shippingAddressMode = 1;
                fragment.savedAddressLayout.setVisibility(View.GONE);
                fragment.newAddressLayout.setVisibility(View.VISIBLE);
                fragment.selectTab(fragment.newAddressTab, fragment.newAddressLine);
                fragment.deselectTab(fragment.savedAddressTab, fragment.savedAddressLine);
                break;
            }
            case 3: {
                FilterColorTypeFragment fragment = (FilterColorTypeFragment) target;
                // The chosen colors are emptied and the list is rebound, so it reflects the empty
                // selection.
                fragment.selectedColors.clear();
                fragment.colorList.getAdapter().notifyDataSetChanged();
                break;
            }
            case 4:
                ((AlertDialogHelper) target).dialogBuilder.dialog.dismiss();
                break;
            default: {
                Theme4MainActivity activity = (Theme4MainActivity) target;
                // AppNavigation supplies the basket activity class for the "basket" key.
                Class basketClass = AppNavigation.getActivityClass("basket", false);
                activity.startActivity(new Intent(activity, basketClass));
                break;
            }
        }
    }
}
