/*
 * Turns the answer to a customer address mutation into a single ResultCallback call. It passes
 * true with the payload's result entry when there are no errors, or false with the first error
 * message after reporting the request. The two-argument constructor fixes the field names for an
 * address delete, and the protected one lets a subclass read another mutation's payload.
 */
package callbacks;

import java.util.List;

import app.shopify.ErrorReporter;
import app.shopify.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * The answer to a customer address mutation (an address delete unless told otherwise): true with
 * the payload's result (the deleted address's id), or false with the first error's message.
 */
public class MutationResultCallback implements Function1 {
    public final AppState.Operation mutation;
    public final ResultCallback callback;
    /**
     * field is the payload's key in the mutation data, and resultField is the payload entry handed
     * over on success.
     */
    public final String field;
    public final String resultField;

    public MutationResultCallback(AppState.Operation mutation, ResultCallback callback) {
        this(mutation, callback, "customerAddressDelete", "deletedCustomerAddressId");
    }

    protected MutationResultCallback(AppState.Operation mutation, ResultCallback callback, String field, String resultField) {
        this.mutation = mutation;
        this.callback = callback;
        this.field = field;
        this.resultField = resultField;
    }

    @Override
    public Object invoke(Object answer) {
        ArticleResponse response = (ArticleResponse) answer;
        String message = null;
        // Any answer that is not GraphSuccess is cast to ErrorResponse, and its error's message
        // becomes the failure text.
        if (!(response instanceof ArticleResponse.GraphSuccess)) {
            message = ((ArticleResponse.ErrorResponse) response).error.getMessage();
        } else if (((ArticleResponse.GraphSuccess) response).response.hasErrors) {
            message = ((ArticleResponse.GraphSuccess) response).response.errors.get(0).message;
        } else {
            AppState.Payload payload = (AppState.Payload) ((AppState.MutationData) ((ArticleResponse.GraphSuccess) response).response.data).get(field);
            List<AppState.UserErrorNode> errors = payload.getUserErrors();
            // A null or empty user-error list counts as success, and returning here skips the
            // error report.
            if (errors == null || errors.isEmpty()) {
                callback.onResult(true, payload.get(resultField));
                return Unit.INSTANCE;
            }
            message = errors.get(0).getMessage();
        }
        // All three failure cases reach this report, which names field as the endpoint.
        ErrorReporter.reportRequestError(mutation, response, "Shopify", field, null);
        callback.onResult(false, message);
        return Unit.INSTANCE;
    }
}
