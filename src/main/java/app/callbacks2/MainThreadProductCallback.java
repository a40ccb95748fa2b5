/*
 * Hops a product result to the main thread, saves the product through ProfileStore and forwards it
 * to the next callback. If the request fails, the stored fallback product is saved and forwarded
 * instead.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import model.Product2;
import app.shopify.ResultCallback3;

public class MainThreadProductCallback implements ResultCallback3 {
    public final ResultCallback3 next;
    public final Product2 fallback;

    public MainThreadProductCallback(ResultCallback3 resultCallback3, Product2 product2) {
        this.next = resultCallback3;
        this.fallback = product2;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... results) {
        // success and results are final so the posted anonymous Runnable can capture them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // On success, results[0] must be a Product2 or the cast throws.
                    ProfileStore.saveProduct((Product2) results[0]);
                    MainThreadProductCallback.this.next.onResult(true, results[0]);
                    return;
                }
                // Failure is hidden from the next callback: it gets true with the fallback.
                ProfileStore.saveProduct(MainThreadProductCallback.this.fallback);
                MainThreadProductCallback.this.next.onResult(true, MainThreadProductCallback.this.fallback);
            }
        });
    }
}
