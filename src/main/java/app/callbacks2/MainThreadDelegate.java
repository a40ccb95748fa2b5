/*
 * Moves a ResultCallback3 result onto the main looper. There, CartListDeliverer persists and
 * delivers either the first argument or the fallback list to the wrapped callback.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.ResultCallback3;

public class MainThreadDelegate implements ResultCallback3 {

    public final ResultCallback3 delegate;
    public final List items;

    public MainThreadDelegate(ResultCallback3 callback, List list) {
        this.delegate = callback;
        this.items = list;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new CartListDeliverer(success, args, this.delegate, this.items));
    }
}
