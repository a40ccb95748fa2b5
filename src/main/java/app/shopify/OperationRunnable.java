package app.shopify;

import java.util.HashMap;
import java.util.List;

import com.belrito.base.activity.CommonBasketActivity;

import graphsupport.ResponseObject;
import kotlin.Unit;
import storefront.AppState;
import storefront.ArticleResponse;

/**
 * The answer of the basket's lines put on the checkout. A line short of stock is reported as a
 * success whose first result maps the line's variant id to the quantity left; any other answer
 * as StorefrontFieldCallback reports it.
 */
public class OperationRunnable extends StorefrontFieldCallback {
    public OperationRunnable(AppState.Operation operation, ResultCallback callback, int kind) {
        super(callback, operation);
    }

    @Override
    public Unit invoke(Object response) {
        if (response instanceof ArticleResponse.GraphSuccess && ((ArticleResponse.GraphSuccess) response).data != null) {
            Object payload = ((ResponseObject) ((ArticleResponse.GraphSuccess) response).data).get(field);
            List<AppState.UserErrorNode> errors = payload instanceof AppState.Payload ? ((AppState.Payload) payload).userErrors() : null;
            if (errors != null && !errors.isEmpty() && "NOT_ENOUGH_IN_STOCK".equals(errors.get(0).get("code"))) {
                // The error's field is lineItems, the line's index, quantity; the message tells
                // what is left ("Only 2 items left in stock.", or "Sold out").
                List<?> field = (List<?>) errors.get(0).get("field");
                int line = Integer.parseInt(String.valueOf(field.get(field.size() - 2)));
                String left = errors.get(0).message().replaceAll("\\D", "");
                HashMap<String, Integer> available = new HashMap<>();
                available.put(CommonBasketActivity.lineItems().get(line).variantId.value, left.isEmpty() ? 0 : Integer.parseInt(left));
                callback.onResult(true, available);
                return Unit.INSTANCE;
            }
        }
        return super.invoke(response);
    }
}
