package app.shopify;

import java.util.HashMap;

import app.callbacks2.ActionCallback;

/**
 * Told when a product list is stored: the list's callback hears whether the save went through.
 */
public final class Navigator implements ResultCallback3 {
    public final HashMap map;
    public final ActionCallback callback;

    public Navigator(HashMap map, ActionCallback callback) {
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        callback.onResult(success);
    }
}
