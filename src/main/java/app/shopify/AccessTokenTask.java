package app.shopify;

/**
 * After the basket's lines went to a new checkout: the signed-in customer (the access token) is
 * associated with it, and the callback told the outcome.
 */
public final class AccessTokenTask implements ResultCallback {
    public final String accessToken;
    public final ResultCallback callback;

    public AccessTokenTask(String accessToken, ResultCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success) {
            CheckoutApi.associateCustomer(accessToken, callback);
        } else {
            callback.onResult(false, results);
        }
    }
}
