package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import graphsupport.GraphQuery;
import graphsupport.ResponseObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * Hands the answer of one root field of a Storefront call to a callback. A checkout payload reports
 * its first user error, or its checkout, which becomes the current one; any other field reports its
 * value. A failed call reports its message.
 */
public class StorefrontFieldCallback implements Function1<Object, Unit> {
    public final ResultCallback callback;
    public final String field;

    public StorefrontFieldCallback(ResultCallback callback, String field) {
        this.callback = callback;
        this.field = field;
    }

    public StorefrontFieldCallback(ResultCallback callback, GraphQuery<?> request) {
        this(callback, rootField(request));
    }

    /** The name of the first root field written into the request's text. */
    public static String rootField(GraphQuery<?> request) {
        String text = request.query.toString();
        int start = text.indexOf('{') + 1;
        int end = start;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        return text.substring(start, end);
    }

    @Override
    public Unit invoke(Object response) {
        if (!(response instanceof ArticleResponse.GraphSuccess)) {
            callback.onResult(false, ((ArticleResponse.ErrorResponse) response).exception.getMessage());
            return Unit.INSTANCE;
        }
        ArticleResponse.GraphSuccess success = (ArticleResponse.GraphSuccess) response;
        if (success.result.hasErrors || success.data == null) {
            callback.onResult(false, success.result.errors.isEmpty() ? null : success.result.errors.get(0).message);
            return Unit.INSTANCE;
        }
        Object value = ((ResponseObject) success.data).get(field);
        if (value instanceof AppState.Payload) {
            AppState.Payload payload = (AppState.Payload) value;
            List<AppState.UserErrorNode> errors = payload.getUserErrors();
            if (errors == null) {
                errors = (List<AppState.UserErrorNode>) payload.get("userErrors");
            }
            if (errors != null && !errors.isEmpty()) {
                callback.onResult(false, errors.get(0).message());
                return Unit.INSTANCE;
            }
            value = payload.get("checkout");
            if (value instanceof AppState.Checkout) {
                BelritoApplication.instance.setCheckout((AppState.Checkout) value);
            }
        }
        callback.onResult(true, value);
        return Unit.INSTANCE;
    }
}
