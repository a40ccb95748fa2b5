/*
 * Turns a graph response into a pass or fail call on a ResultCallback, for either a
 * password-recovery request (payload is the Operation that was sent) or order payment completion
 * (payload is the checkout GraphId). Each branch checks three things in order: the response type,
 * then the error flag on the returned content, then the request's own payload. Each failure path
 * reports to ErrorReporter and calls the handler with false, adding a message where the response
 * supplies one. An exception while reading the response takes the same report-and-false path, and
 * invoke returns Unit.INSTANCE in every branch.
 */
package app.shopify;

import android.text.TextUtils;

import storefront.AppState;
import storefront.ArticleResponse;
import graphsupport.GraphError;
import graphsupport.ResponseObject;
import graphsupport.GraphId;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 handles a password-recovery response with an Operation payload. Any other value handles
 * payment completion with a GraphId payload. Each failure goes to ErrorReporter and to the
 * handler as false.
 */
public final class CheckoutErrorHandler implements Function1 {
    public final ResultCallback handler;
    public final Object payload;
    public final int kind;

    public CheckoutErrorHandler(Object payload, ResultCallback handler, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object p1) {
        // Only 0 is matched. Every other kind value takes the payment branch, so pairing a
        // non-GraphId payload with a non-zero kind throws ClassCastException at the payload cast.
        switch (this.kind) {
            case 0:
                AppState.Operation operation = (AppState.Operation) payload;
                ResultCallback handler = this.handler;
                ArticleResponse response = (ArticleResponse) p1;
                if (response instanceof ArticleResponse.GraphSuccess) {
                    try {
                        // hasErrorField marks top-level graph errors, and only the first entry's
                        // messageText is forwarded. An empty errorBodyFields list throws
                        // IndexOutOfBoundsException into the catch below, which reports false with
                        // no message.
                        if (((ArticleResponse.GraphSuccess) response).hashedContent.hasErrorField) {
                            ErrorReporter.reportRequestError(operation, response, "Shopify", "resetPasswordShopify", null);
                            handler.onResult(false, ((GraphError) ((ArticleResponse.GraphSuccess) response).hashedContent.errorBodyFields.get(0)).messageText);
                        } else if (((ArticleResponse.GraphSuccess) response).hashedContent.externalizableData != null) {
                            AppState.AccountPayload account = (AppState.AccountPayload) ((ArticleResponse.GraphSuccess) response).hashedContent.externalizableData;
                            // A null userErrors list counts as success. Only the first user
                            // error's message reaches the handler, and in this path the handler is
                            // called before the report.
                            if (account.getRecoverPayload().getUserErrors() != null && ((AppState.AccountPayload) ((ArticleResponse.GraphSuccess) response).hashedContent.externalizableData).getRecoverPayload().getUserErrors().size() > 0) {
                                handler.onResult(false, ((AppState.UserError) ((AppState.AccountPayload) ((ArticleResponse.GraphSuccess) response).hashedContent.externalizableData).getRecoverPayload().getUserErrors().get(0)).getMessage());
                                ErrorReporter.reportRequestError(operation, response, "Shopify", "resetPasswordShopify", null);
                            } else {
                                handler.onResult(true);
                            }
                        } else {
                            // A success response with neither graph errors nor data is treated as
                            // a failure with no message.
                            ErrorReporter.reportRequestError(operation, response, "Shopify", "resetPasswordShopify", null);
                            handler.onResult(false);
                        }
                    } catch (Exception unused) {
                        // Failed casts, a null recover payload and out-of-range list lookups all
                        // end here as a plain false without a message.
                        ErrorReporter.reportRequestError(operation, response, "Shopify", "resetPasswordShopify", null);
                        handler.onResult(false);
                    }
                } else {
                    ErrorReporter.reportRequestError(operation, response, "Shopify", "resetPasswordShopify", null);
                    // Any response that is not GraphSuccess is cast to ErrorResponse, so the code
                    // relies on those being the only two response kinds.
                    handler.onResult(false, ((ArticleResponse.ErrorResponse) response).errorDetail.getMessage());
                }
                return Unit.INSTANCE;
            default:
                GraphId id = (GraphId) payload;
                ResultCallback handler0 = this.handler;
                ArticleResponse response0 = (ArticleResponse) p1;
                if (response0 instanceof ArticleResponse.GraphSuccess) {
                    try {
                        if (((ArticleResponse.GraphSuccess) response0).hashedContent.hasErrorField) {
                            // This branch holds only the checkout id, so buildQueryFor rebuilds
                            // the payment query to give the report its request.
                            ErrorReporter.reportRequestError(CheckoutApi.buildQueryFor(id), response0, "Shopify", "completeOrderPayment", null);
                            handler0.onResult(false, ((GraphError) ((ArticleResponse.GraphSuccess) response0).hashedContent.errorBodyFields.get(0)).messageText);
                        } else {
                            // The payment result is read from the query's result object. Its
                            // errorMessage field marks a failed payment even when the response
                            // carries no graph errors.
                            ResponseObject checkoutPayload = (AppState.LineItemField) ((AppState.QueryData) ((ArticleResponse.GraphSuccess) response0).hashedContent.externalizableData).getResult();
                            // TextUtils.isEmpty treats both null and an empty string as no error,
                            // so a missing errorMessage means success.
                            if (!TextUtils.isEmpty((String) checkoutPayload.get("errorMessage"))) {
                                ErrorReporter.reportRequestError(CheckoutApi.buildQueryFor(id), response0, "Shopify", "completeOrderPayment", null);
                                handler0.onResult(false, (String) checkoutPayload.get("errorMessage"));
                            } else {
                                handler0.onResult(true);
                            }
                        }
                    } catch (Exception unused) {
                        ErrorReporter.reportRequestError(CheckoutApi.buildQueryFor(id), response0, "Shopify", "completeOrderPayment", null);
                        handler0.onResult(false);
                    }
                } else {
                    ErrorReporter.reportRequestError(CheckoutApi.buildQueryFor(id), response0, "Shopify", "completeOrderPayment", null);
                    handler0.onResult(false, ((ArticleResponse.ErrorResponse) response0).errorDetail.getMessage());
                }
                return Unit.INSTANCE;
        }
    }
}
