/*
 * Handles the response of a checkout update that sets the note. On success, it writes the returned
 * note into the application's current checkout data under its note key, then passes the same note
 * to the callback with true. Top-level errors, checkout user errors, exceptions and
 * non-GraphSuccess responses end in false and are reported under updateNote. Where the branch has
 * one, the first error or exception message is passed along.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import storefront.AppState.Checkout;
import storefront.AppState.MutationData;
import storefront.AppState.Operation;
import storefront.AppState.UserErrorNode;
import storefront.ArticleResponse;
import storefront.ArticleResponse.GraphSuccess;
import graphsupport.GraphError;
import graphsupport.ResponseObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateNoteCallback implements Function1 {
    public final Operation query;
    public final ResultCallback callback;

    public UpdateNoteCallback(Operation query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Operation request = this.query;
        ResultCallback cb = this.callback;
        ArticleResponse response = (ArticleResponse) obj;
        if (response instanceof GraphSuccess) {
            try {
                // A set success flag is the error case, and the first top-level error supplies the
                // message.
                if (((GraphSuccess) response).result.success) {
                    ErrorReporter.reportRequestError(request, response, "Shopify", "updateNote", null);
                    cb.onResult(false, ((GraphError) ((GraphSuccess) response).result.errors.get(0)).message);
                } else if (!((List) ((MutationData) ((GraphSuccess) response).result.data).checkoutUpdate().get("checkoutUserErrors")).isEmpty()) {
                    ErrorReporter.reportRequestError(request, response, "Shopify", "updateNote", null);
                    cb.onResult(false, ((UserErrorNode) ((List) ((MutationData) ((GraphSuccess) response).result.data).checkoutUpdate().get("checkoutUserErrors")).get(0)).message());
                } else {
                    ResponseObject checkout = BelritoApplication.instance.checkout;
                    String note = ((Checkout) ((MutationData) ((GraphSuccess) response).result.data).checkoutUpdate().get("checkout")).note();
                    // The shared checkout is updated in place through its responseData map rather
                    // than replaced, so the other fields of the current checkout stay as they
                    // were.
                    checkout.responseData.put(checkout.getKey("note"), note);
                    // The callback gets the note read from the response, the same value just
                    // stored.
                    cb.onResult(true, ((Checkout) ((MutationData) ((GraphSuccess) response).result.data).checkoutUpdate().get("checkout")).note());
                }
            } catch (Exception e) {
                ErrorReporter.reportRequestError(request, response, "Shopify", "updateNote", null);
                cb.onResult(false);
            }
        } else {
            ErrorReporter.reportRequestError(request, response, "Shopify", "updateNote", null);
            cb.onResult(false, ((ArticleResponse.ErrorResponse) response).exception.getMessage());
        }
        return Unit.INSTANCE;
    }
}
