/*
 * Applies a finished request to a fragment, with mode picking one of two paths. Mode 0 updates a
 * collection page: it hides the loaders, and on success caches the list and refreshes the adapter.
 * Any other mode ends a shipping-address save. On success it stores the address app-wide and
 * closes the checkout screen. On failure it hands the error data to ImageBitmapRunnable.
 */
package app.listeners;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import app.callbacks2.ProfileStore;
import lists.ListUtil;
import storefront.AppState;
import app.ui.ImageBitmapRunnable;

public final class FragmentResultRunnable implements Runnable {
    public final Object fragment;
    /**
     * 0 selects the collection branch. Any other value selects the shipping branch, and the
     * fragment, results and details fields must then hold the types that branch casts them to.
     */
    public final int mode;
    public final Object results;
    public final Object details;
    public final boolean success;

    public FragmentResultRunnable(BaseFragment fragment, boolean success, Object results, Object details, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.success = success;
        this.results = results;
        this.details = details;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                // In this branch results is the received list and details is the adapter to
                // refresh.
                AllCollectionType1Fragment f = (AllCollectionType1Fragment) this.fragment;
                boolean loaded = this.success;
                List allCollection = (List) this.results;
                AllCollectionsType1Adapter mAdapter = (AllCollectionsType1Adapter) this.details;

                if (f.loadingLayout != null) {
                    f.loadingLayout.setVisibility(View.GONE);
                }
                // The first-load indicator is hidden only for page 0.
                if (f.currentPage == 0 && f.loadingIndicator != null) {
                    f.loadingIndicator.hide();
                }
                if (loaded) {
                    ProfileStore.cacheCollections(ListUtil.copyOf(allCollection));
                    // The refresh reads the fragment's parentItem and collectionList; the received
                    // list is only cached.
                    mAdapter.updateItems(f.parentItem, f.collectionList, f.currentPage);
                }
            break;
            default:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.fragment;
                boolean success = this.success;
                // In the shipping branch both results and details are Object arrays, and
                // outcome[0] must be an AppState.Address.
                Object[] outcome = (Object[]) this.results;
                Object[] payload = (Object[]) this.details;
                if (success) {
                    BelritoApplication.instance.shippingAddress = (AppState.Address) outcome[0];
                    // The address is stored before the screen closes, so whatever screen comes
                    // back can read the new shipping address.
                    shippingFragment.checkoutActivity.onBackPressed();
                } else if (shippingFragment.getActivity() != null) {
                    // The failure path runs only while the fragment still has an activity. It
                    // posts the payload to ImageBitmapRunnable mode 3 on the UI thread.
                    shippingFragment.getActivity().runOnUiThread(new ImageBitmapRunnable(shippingFragment, payload, 3));
                }
        }
    }
}
