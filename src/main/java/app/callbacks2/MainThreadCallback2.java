/*
 * Moves a result to the main thread by posting a FilterRunnable that carries the success flag,
 * results, next callback and target product.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import model.Product;
import app.shopify.ResultCallback3;
import app.ui.FilterRunnable;

public class MainThreadCallback2 implements ResultCallback3 {
    public final ResultCallback3 next;
    public final Product target;

    public MainThreadCallback2(ResultCallback3 resultCallback3, Product product) {
        this.next = resultCallback3;
        this.target = product;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... results) {
        // post() is asynchronous, so onResult returns before the next callback is reached.
        new Handler(Looper.getMainLooper()).post(new FilterRunnable(success, results, this.next, this.target));
    }
}
