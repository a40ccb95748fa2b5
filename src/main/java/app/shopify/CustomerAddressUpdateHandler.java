package app.shopify;

import callbacks.MutationResultCallback;
import storefront.AppState;

/**
 * The answer to customerAddressUpdate: true with the changed address, or false with the first
 * error's message.
 */
public final class CustomerAddressUpdateHandler extends MutationResultCallback {
    public CustomerAddressUpdateHandler(AppState.Operation mutation, ResultCallback callback) {
        super(mutation, callback, "customerAddressUpdate", "customerAddress");
    }
}
