/*
 * Finishes one of two requests on the UI thread; the constructor used fixes which one. The order
 * path shows either the list returned in data[0] or, on failure, the order's own edges. The
 * address-edit path logs the edit, resets the checkout source and stores the returned address as
 * both the selection and the app-wide shipping address, then goes back. On failure it posts the
 * error data to ImageBitmapRunnable.
 */
package app.listeners;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import app.callbacks2.AnalyticsEvents;
import app.ui.ImageBitmapRunnable;
import model.UserProfile;
import storefront.AppState;

public final class OrderResultRunnable implements Runnable {
    /**
     * Set only by the constructors: 0 for the order result, 1 for the address edit. run switches
     * on it.
     */
    public final int id;
    public final Object owner;
    public final boolean success;
    public final Object extra;
    /**
     * For id 0 this holds the callback's result data; for id 1 it holds the update result, whose
     * first element is the address.
     */
    public final Object[] data;

    public OrderResultRunnable(OrderCallback callback, boolean success, Object[] data, AppState.OrderConnection order) {
        id = 0;
        this.owner = callback;
        this.success = success;
        this.data = data;
        this.extra = order;
    }

    public OrderResultRunnable(CommonShippingFragment fragment, boolean success,
                               UserProfile data1, Object[] updateCheck) {
        id = 1;
        this.owner = fragment;
        this.success = success;
        this.extra = data1;
        this.data = updateCheck;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                OrderCallback f5 = (OrderCallback) this.owner;
                boolean flag = this.success;
                Object[] result = this.data;
                AppState.OrderConnection payload = (AppState.OrderConnection) this.extra;
                if (flag) {
                    // On success data[0] holds the list to show, used in place of the order's own
                    // edges.
                    List filteredItems = (List) result[0];
                    f5.fragment.recyclerView.setAdapter(new OrderShopifyAdapter(filteredItems, f5.fragment.getActivity(),
                            f5.fragment.emptyView));
                } else {
                    // The fallback uses the order connection captured when the callback was built.
                    f5.fragment.recyclerView.setAdapter(new OrderShopifyAdapter(payload.getEdges(), f5.fragment.getActivity(),
                            f5.fragment.emptyView));
                }
                break;
            }
            default: {
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.owner;
                boolean response = this.success;
                UserProfile current = (UserProfile) this.extra;
                Object[] payload = this.data;
                if (response) {
                    // A null or empty user id is reported as the empty string, so the event never
                    // gets null.
                    String loadedValue = !TextUtils.isEmpty(current.getUserId()) ? current.getUserId() : "";
                    AnalyticsEvents.getInstance().trackAddressEdited(loadedValue);

                    shippingFragment.checkoutActivity.source = "";
                    // payload[0] must be an AppState.Address. The fragment and BelritoApplication
                    // then share the same object.
                    shippingFragment.selectedAddress = (AppState.Address) payload[0];
                    BelritoApplication.instance.shippingAddress = shippingFragment.selectedAddress;
                    if (shippingFragment.getActivity() != null) {
                        shippingFragment.getActivity().onBackPressed();
                    }
                } else if (shippingFragment.getActivity() != null) {
                    // The failure path uses ImageBitmapRunnable mode 1 and runs only while the
                    // fragment has an activity.
                    shippingFragment.getActivity().runOnUiThread(new ImageBitmapRunnable(shippingFragment, payload, 1));
                }
            }
        }
    }
}
