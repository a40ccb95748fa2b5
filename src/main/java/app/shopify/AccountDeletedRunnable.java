package app.shopify;

/**
 * Type 2: the backend took the account deletion; the listener hears true.
 */
public final class AccountDeletedRunnable implements Runnable {
    public final ResultCallback3 listener;
    public final int type;

    public AccountDeletedRunnable(ResultCallback3 listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void run() {
        listener.onResult(true);
    }
}
