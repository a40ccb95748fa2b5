/*
 * Finishes a failed delete-account call. It reports the request, the ApiException, the
 * deleteAccount endpoint path and the account id to ErrorReporter, then gives the callback false
 * with the exception's message. The account id is only forwarded to the report, never to the
 * callback.
 */
package app.shopify;

import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

public final class DeleteAccountErrorTask implements Runnable {
    public final CustomerInfoRequestDto request;
    public final ApiException exception;
    public final String accountId;
    public final ResultCallback3 callback;

    public DeleteAccountErrorTask(CustomerInfoRequestDto customerInfoRequestDto, ApiException apiException, String str, ResultCallback3 resultCallback) {
        this.request = customerInfoRequestDto;
        this.exception = apiException;
        this.accountId = str;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        CustomerInfoRequestDto request = this.request;
        Exception exception = this.exception;
        String id = this.accountId;
        ResultCallback3 cb = this.callback;
        ErrorReporter.reportRequestError(request, exception, "Vendora", "/api/config/deleteAccount", id);
        cb.onResult(false, exception.getMessage());
    }
}
