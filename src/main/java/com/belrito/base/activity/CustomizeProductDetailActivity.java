package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductToEnableByIdDto;

/**
 * The product customiser: the product ("productId", numeric) is enabled for customisation with the
 * backend, then its customiser page is shown.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public int pendingRequests;
    public boolean customizationEnabled;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        enableCustomization(getIntent().getStringExtra("productId"));
    }

    /** Asks the backend to enable the customiser for the product; the answer comes on the main thread. */
    public void enableCustomization(String productId) {
        ProductToEnableByIdDto body = new ProductToEnableByIdDto();
        body.a(productId);
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        api.getApiClient().setBasePath(BelritoApplication.instance.apiBasePath);
        pendingRequests++;
        try {
            api.d(body, new ApiCallback<Void>() {
                @Override
                public void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(() -> pendingRequests--);
                }

                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void c(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        pendingRequests--;
                        customizationEnabled = true;
                    });
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            pendingRequests--;
        }
    }
}
