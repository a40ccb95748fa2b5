/*
 * Handles the completion of the pickup-click script. It always reveals the checkout container.
 * When pickup is selected it also shows the checkout progress layout, saves the application's
 * checkout state right away, and schedules ShippingScriptRunnable mode 4 one second later.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;

import app.callbacks2.AppNavigation;

public class ShippingValueCallback implements ValueCallback {
    public final CommonShippingWebViewClient.CommonShippingOuter outer;
    public ShippingValueCallback(final CommonShippingWebViewClient.CommonShippingOuter outer){this.outer = outer;}
    /**
     * The checkout state is saved immediately, before the delayed runnable runs. The Handler is
     * tied to the calling thread's looper. The activity cast requires the fragment to be attached
     * to a CommonCheckoutActivity.
     */
    @Override public void onReceiveValue(Object value) { final String result = (String) value; outer.client.fragment.checkoutContainer.setVisibility(View.VISIBLE); if(outer.client.fragment.pickupSelected) { ((CommonCheckoutActivity) outer.client.fragment.getActivity()).progressLayout.setVisibility(View.VISIBLE); final Handler handler = new Handler(); handler.postDelayed(new ShippingScriptRunnable(this, 4), 1_000L); AppNavigation.saveCheckoutState(BelritoApplication.instance.checkoutState); } }
}
