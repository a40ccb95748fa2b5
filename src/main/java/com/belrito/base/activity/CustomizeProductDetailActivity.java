package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks2.ActionCallback;
import app.callbacks2.ResultHandler;
import app.ui.CustomizeProductCallback;
import app.ui.OptionsAppliedCallback;
import app.ui.ProductOptionsRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductToEnableByIdDto;
import model.CustomizeOption;

/**
 * The product customiser: the product ("productId", numeric) is enabled for customisation with the
 * backend, then its customiser page is shown. The page hands the customised items (options JSON) to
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
        enableCustomization(getIntent().getStringExtra("productId"), success -> customizationEnabled = success);
    }

    /** Asks the backend to enable the customiser for the product; the handler is told the answer on the main thread. */
    public void enableCustomization(String productId, ResultHandler handler) {
        ProductToEnableByIdDto body = new ProductToEnableByIdDto();
        body.a(productId);
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        api.getApiClient().setBasePath(BelritoApplication.instance.apiBasePath);
        try {
            api.d(body, new ApiCallback<Void>() {
                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(false));
                }

                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void c(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(true));
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            handler.onComplete(false);
        }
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
        public final CustomizeProductDetailActivity this$0;

        public OptionsLoader(CustomizeProductDetailActivity activity) {
            this.this$0 = activity;
        }

        @JavascriptInterface
        public void onOptions(String json) {
            this$0.runOnUiThread(new ProductOptionsRunnable(this, json, 0));
        }
    }
}
