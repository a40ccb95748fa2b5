package app.callbacks2;

import com.belrito.BelritoApplication;

/**
 * The checkout read again after a web page: once the shop has made the order of it (it has an
 * order status page), the basket is emptied.
 */
public final class ShowCartRunnable implements Runnable {
    public final MainThreadCallback callback;
    public final boolean success;

    public ShowCartRunnable(MainThreadCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        if (success && BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.get("orderStatusUrl") != null) {
            BelritoApplication.instance.resetCart();
        }
    }
}
