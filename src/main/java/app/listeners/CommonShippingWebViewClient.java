/*
 * Follows the embedded checkout by the "step=" marker in each finished page URL. On the payment or
 * shipping-method steps it hides the checkout progress and posts a ShippingEvent. On the
 * contact-information step it runs a script that clicks the delivery-pickup option, and
 * CommonShippingOuter handles the script's completion on the UI thread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.events.ShippingEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonShippingWebViewClient extends WebViewClient{
    public final CommonShippingFragment fragment;
    public CommonShippingWebViewClient(final CommonShippingFragment fragment){this.fragment = fragment;}
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) { super.onPageStarted(view, url, favicon); }
    /**
     * The payment and shipping_method checks win over contact_information. With no activity
     * attached the method returns before super.onPageFinished. Any exception, including one from a
     * null url, is caught and ignored.
     */
    @Override public void onPageFinished(WebView view, String url) { try { if(!url.contains("step=payment") && !url.contains("step=shipping_method")) { if(url.contains("step=contact_information")) { final WebView webView = fragment.webView; if(webView != null) { webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new CommonShippingOuter()); } } } else { if (fragment.getActivity() == null) return; ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE); EventBus.getDefault().post(new ShippingEvent("shipping")); } super.onPageFinished(view, url); } catch (final Exception e) {} }
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { return super.shouldOverrideUrlLoading(view, request); }
    /**
     * The inner class keeps a reference to the enclosing client so that ShippingValueCallback can
     * reach the fragment through outer.client. When the script completes it queues
     * ShippingScriptRunnable mode 2, but only while the fragment has an activity.
     */
    public class CommonShippingOuter implements ValueCallback { final CommonShippingWebViewClient client = CommonShippingWebViewClient.this; @Override public void onReceiveValue(final Object value) { final String result = (String) value; if(fragment.getActivity() != null) { fragment.getActivity().runOnUiThread(new ShippingScriptRunnable(this, 2)); } } }
}
