/*
 * Adapts a ResultHandler to ResultCallback3. onResult forwards only the boolean to onComplete and
 * drops any extra result objects.
 */
package app.shopify;

import androidx.annotation.Nullable;

import app.callbacks2.ResultHandler;

public class ProductResultCallbackAdapter implements ResultCallback3 {
    public final ResultHandler callback;

    public ProductResultCallbackAdapter(ResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        this.callback.onComplete(z);
    }
}
