/*
 * Once the result handler completes, the captured index and item list are passed to
 * AppDataSync.postSelectedProduct, whatever the login flag says.
 */
package app.shopify;

import java.util.List;

import app.callbacks2.ResultHandler;

public final class ResultCallback2 implements ResultHandler {
    public final int index;
    public final List items;

    @Override // app.callbacks2.ResultHandler
    public final void onComplete(boolean isLoggedIn) {
        AppDataSync.postSelectedProduct(this.index, this.items);
    }

    public ResultCallback2(int index, List items) {
        this.index = index;
        this.items = items;
    }
}
