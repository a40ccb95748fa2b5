package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.callbacks2.ActionCallback;

/**
 * Told when a showcase's product list is stored: the showcase takes the products (ShowcaseUpdateTask),
 * then the list's callback hears whether it went through.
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
        new Handler(Looper.getMainLooper()).post(new ShowcaseUpdateTask(success, map, callback));
    }
}
