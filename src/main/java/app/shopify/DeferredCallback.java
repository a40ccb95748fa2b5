/*
 * Runnable that continues after an earlier step: on success it passes url to
 * CheckoutApi.applyDiscountCode with the same listener, otherwise it tells the listener false.
 */
package app.shopify;

public final class DeferredCallback implements Runnable {

    public final boolean success;
    public final String url;
    public final ResultCallback listener;

    public DeferredCallback(boolean success, String url, ResultCallback listener) {
        this.success = success;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        String url = this.url;
        ResultCallback listener = this.listener;

        if (success) {
            CheckoutApi.applyDiscountCode(url, listener);
        } else {
            listener.onResult(false);
        }
    }
}
