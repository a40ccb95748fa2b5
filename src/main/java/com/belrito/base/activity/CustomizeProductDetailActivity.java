package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;

import app.callbacks2.ActionCallback;
import app.callbacks2.ResultHandler;
import app.shopify.AppDataSync;
import app.ui.CustomizeProductCallback;
import app.ui.OptionsAppliedCallback;
import app.ui.ProductOptionsRunnable;
import model.CustomizeOption;

/**
 * The product customiser: the product ("productId", numeric) is enabled for customisation with the
 * backend, then its customiser page is shown for the chosen variant ("chooseVariant"). The page hands the customised items (options JSON) to
 * the OptionsLoader; each item's product is enabled and loaded, then put in the basket.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public int pendingRequests;
    public boolean customizationEnabled;
    public WebView webView;
    public ArrayList<CustomizeOption> optionValues;
    public ActionCallback optionsCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new OptionsLoader(this), "OptionsLoader");
        setContentView(webView);
        String productId = getIntent().getStringExtra("productId");
        enableCustomization(productId, success -> {
            customizationEnabled = success;
            if (success) {
                webView.loadUrl(com.belrito.BuildConfig.SERVER_URL + "/customizer/" + productId + "?variantId=" + getIntent().getStringExtra("chooseVariant"));
            }
        });
    }

    /** Asks the backend to enable the customiser for the product; the handler is told the answer on the main thread. */
    public void enableCustomization(String productId, ResultHandler handler) {
        AppDataSync.enableZakekeProduct(productId, success -> new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(success)));
    }

    /**
     * Takes the customised items: one request per item (its product enabled, then loaded), counted in
     * pendingRequests; the callback is told once all have succeeded, or at the first failure.
     */
    public static void setOptionValues(CustomizeProductDetailActivity activity, ArrayList list, OptionsAppliedCallback callback) {
        activity.optionValues = list;
        activity.optionsCallback = callback;
        activity.pendingRequests = list.size();
        for (int position = 0; position < list.size(); position++) {
            CustomizeOption option = (CustomizeOption) list.get(position);
            activity.enableCustomization(String.valueOf(option.productId),
                    new CustomizeProductCallback(activity, option.productId, option.variantId, position));
        }
    }

    /** Leaves the customiser for the basket. */
    public void openBasket() {
        startActivity(new Intent().setClassName(this, "com.belrito.base.activity.CommonBasketActivity"));
        finish();
    }

    /** The customiser page's bridge: it posts the customised items as JSON. */
    public static final class OptionsLoader {
        public final CustomizeProductDetailActivity activity;

        public OptionsLoader(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onOptions(String json) {
            activity.runOnUiThread(new ProductOptionsRunnable(this, json, 0));
        }
    }
}
