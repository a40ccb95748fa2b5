package callbacks;

import app.shopify.ResultCallback;
import app.shopify.StorefrontFieldCallback;
import storefront.AppState;

/**
 * The answer of a customer mutation: its first user error, or the mutation's field.
 */
public class MutationResultCallback extends StorefrontFieldCallback {
    public MutationResultCallback(AppState.Operation mutation, ResultCallback callback) {
        super(callback, mutation);
    }
}
