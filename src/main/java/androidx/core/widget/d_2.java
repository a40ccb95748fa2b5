package androidx.core.widget;

import app.shopify.ResultCallback3;

/**
 * App code the renaming left in this package. Type 2: the backend took the account deletion; the
 * listener hears true.
 */
public final class d_2 implements Runnable {
    public final ResultCallback3 listener;
    public final int type;

    public d_2(ResultCallback3 listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void run() {
        listener.onResult(true);
    }
}
