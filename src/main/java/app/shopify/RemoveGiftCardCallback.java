/*
 * Handles the response of a gift card removal mutation. On success, it clears the cached checkout
 * stored under the old checkout id through ProfileStore, replaces the application's current
 * checkout with the one returned, and gives the callback true. Top-level errors and checkout user
 * errors give false with the first message. A non-GraphSuccess response gives false with its
 * exception message, and every failure is reported under removeGiftCard.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import app.callbacks2.ProfileStore;
import storefront.AppState.Checkout;
import storefront.AppState.MutationData;
import storefront.AppState.Operation;
import storefront.AppState.UserErrorNode;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import graphsupport.GraphId;
import graphsupport.GraphError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveGiftCardCallback implements Function1 {
    public final Operation query;
    public final ResultCallback3 callback;
    public final GraphId checkoutId;

    public RemoveGiftCardCallback(Operation request, ResultCallback3 actionCallback2, GraphId checkout) {
        this.query = request;
        this.callback = actionCallback2;
        this.checkoutId = checkout;
    }

    @Override
    public final Object invoke(Object obj) {
        Operation request = this.query;
        ResultCallback3 cb = this.callback;
        GraphId checkoutInfo = this.checkoutId;
        ArticleResponse response = (ArticleResponse) obj;
        // The try covers the whole response, including the cast of a non-GraphSuccess to
        // ErrorResponse, so any exception ends in false with no message.
        try {
            if (response instanceof GraphSuccess) {
                // A set success flag is the error case. The first top-level error supplies the
                // message.
                if (((GraphSuccess) response).result.success) {
                    ErrorReporter.reportRequestError(request, response, "Shopify", "removeGiftCard", null);
                    cb.onResult(false, ((GraphError) ((GraphSuccess) response).result.errors.get(0)).message);
                } else if (!((List) ((MutationData) ((GraphSuccess) response).result.data).giftCardRemoval().get("checkoutUserErrors")).isEmpty()) {
                    ErrorReporter.reportRequestError(request, response, "Shopify", "removeGiftCard", null);
                    cb.onResult(false, ((UserErrorNode) ((List) ((MutationData) ((GraphSuccess) response).result.data).giftCardRemoval().get("checkoutUserErrors")).get(0)).message());
                } else {
                    // Clearing uses the id captured when the request was made, and it happens
                    // before the new checkout from the response is set on the application.
                    ProfileStore.clearCheckout(checkoutInfo.value);
                    BelritoApplication.instance.setCheckout((Checkout) ((MutationData) ((GraphSuccess) response).result.data).giftCardRemoval().get("checkout"));
                    cb.onResult(true);
                }
            } else {
                ErrorReporter.reportRequestError(request, response, "Shopify", "removeGiftCard", null);
                cb.onResult(false, ((ArticleResponse.ErrorResponse) response).exception.getMessage());
            }
        } catch (Exception e) {
            ErrorReporter.reportRequestError(request, response, "Shopify", "removeGiftCard", null);
            cb.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
