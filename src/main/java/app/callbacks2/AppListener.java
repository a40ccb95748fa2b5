package app.callbacks2;

import app.shopify.AppDataSync;
import app.shopify.RetryCallback;

/**
 * The launch screen that AppDataSync reports the start-up to.
 */
public interface AppListener {

    void onError(AppDataSync sync, Exception e, int code, RetryCallback retry);

    void onLoadingStarted();

    void onMultiStoreRequired();

    void onForceUpdate();
}
