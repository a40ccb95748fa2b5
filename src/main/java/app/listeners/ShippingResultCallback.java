package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback;

/**
 * The checkout's answer to a new shipping address: on the screen's thread, FragmentResultRunnable
 * of that mode gets the address (payload) and the answer.
 */
public final class ShippingResultCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final Object[] payload;
    public final int mode;

    public ShippingResultCallback(CommonShippingFragment fragment, Object[] payload, int mode) {
        this.fragment = fragment;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FragmentResultRunnable(fragment, success, payload, results, mode));
        }
    }
}
