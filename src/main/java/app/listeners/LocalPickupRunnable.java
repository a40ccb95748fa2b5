/*
 * Applies a freshly loaded list of local pickup locations to the shipping screen. It makes sure
 * the stored selected location is in the new list, or falls back to the first entry. It then hands
 * the list to the pickup adapter and refreshes it.
 */
package app.listeners;

import android.text.TextUtils;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import app.callbacks2.AppNavigation;
import app.model.ShippingAddressItem;

public final class LocalPickupRunnable implements Runnable {
    /**
     * results[0] must be a List<ShippingAddressItem>. A false flag, a null array or an empty array
     * leaves both the selection and the adapter unchanged.
     */
    public final CommonShippingFragment fragment; public final boolean enabled; public final Object[] results;
    /**
     * Example: the stored id is B and the new list holds A and C. No id matches, so the selection
     * is cleared, A becomes selected and the list is redrawn. The adapter may be notified twice in
     * one run: once for the new selection and once after its list is replaced.
     */
    @Override public final void run() {
        // A previously selected location that is missing from the new list, or no selection at
        // all, makes the first location the selection; an empty list leaves none selected. The
        // adapter's list is replaced in every success case.
        final CommonShippingFragment shippingFragment = fragment; final boolean success = enabled; final Object[] resultData = results; if (success && resultData != null && resultData.length > 0) { if (!TextUtils.isEmpty(AppNavigation.getSelectedLocationId())) { boolean found = false; for (ShippingAddressItem item : (List<ShippingAddressItem>) resultData[0]) { if (item.getId().equals(AppNavigation.getSelectedLocationId())) { found = true; break; } } if (!found) { AppNavigation.clearSelectedLocation(); if (!((List<ShippingAddressItem>) resultData[0]).isEmpty()) AppNavigation.setSelectedLocation(((List<ShippingAddressItem>) resultData[0]).get(0)); shippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged(); } } else if (!((List<ShippingAddressItem>) resultData[0]).isEmpty()) { AppNavigation.setSelectedLocation(((List<ShippingAddressItem>) resultData[0]).get(0)); shippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged(); } final LocalPickUpAdapter localPickUpAdapter = (LocalPickUpAdapter) shippingFragment.pickupRecyclerView.getAdapter(); localPickUpAdapter.locations = (List<ShippingAddressItem>) resultData[0]; localPickUpAdapter.notifyDataSetChanged(); }
    }
    /**
     * The enabled argument is the success flag of the load.
     */
    public LocalPickupRunnable(CommonShippingFragment fragment, boolean enabled, Object[] results) { this.fragment = fragment; this.enabled = enabled; this.results = results; }
}
