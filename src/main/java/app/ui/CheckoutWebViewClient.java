package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.web.CheckoutScriptRunnable;

/**
 * Drives the checkout web view from the step named in each finished page's URL; pages matching no
 * step are left as they are.
 */
public class CheckoutWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;

    public CheckoutWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The payment or shipping-method step hides the overlay and hands over to
        // continueToPayment with an empty argument.
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.continueToPayment("");
        } else if (url.contains("step=contact_information")) {
            // Selects the pickup delivery option on the contact information step
            activity.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // The script's returned string is ignored. The follow-up step is posted to the
                    // activity's UI thread once the click script has run, on this client.
                    activity.runOnUiThread(new CheckoutScriptRunnable(CheckoutWebViewClient.this, 3));
                }
            });
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
