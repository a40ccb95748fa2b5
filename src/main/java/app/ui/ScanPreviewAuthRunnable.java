/*
 * Handles a failed preview authentication on the scan screen. It hides the loading layout, reports
 * the request error with the response, exception and raw body, and then switches preview mode off.
 */
package app.ui;

import com.belrito.base.activity.ScanActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

import app.shopify.ErrorReporter;

public final class ScanPreviewAuthRunnable implements Runnable {
    public final ScanActivity.PreviewAuthCallback callback;
    public final AuthenticateDto response;
    public final ApiException exception;
    public final String responseBody;

    public ScanPreviewAuthRunnable(ScanActivity.PreviewAuthCallback callback, AuthenticateDto response, ApiException exception, String responseBody) {
        this.callback = callback;
        this.response = response;
        this.exception = exception;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        ScanActivity.PreviewAuthCallback callback = this.callback;
        AuthenticateDto response = this.response;
        ApiException exception = this.exception;
        String responseBody = this.responseBody;
        callback.activity.loadingLayout.setVisibility(8);
        // Report the error and leave preview mode
        ErrorReporter.reportRequestError(response, exception, "AcmeApp", "/authenticate/preview", responseBody);
        // The current access token is saved as the preview token and hasPreview is set to false in
        // one apply call, which writes asynchronously. The preview layout and banner are then
        // hidden, and showPreview is called with null.
        callback.activity.preferences.edit().putString("previewAccessToken", callback.activity.accessToken).putBoolean("hasPreview", false).apply();
        callback.activity.previewLayout.setVisibility(8);
        callback.activity.previewBanner.setVisibility(8);
        callback.activity.showPreview(null);
    }
}
