/*
 * Passes a result on to another callback. On success it keeps only the first argument, and on
 * failure it drops all arguments.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class ResultForwarder implements ResultCallback {
    public final ResultCallback handler;

    public ResultForwarder(ResultCallback booleanCallback) {
        this.handler = booleanCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... args) {
        if (success) {
            // args must hold at least one element when success is true, because a null or empty
            // array throws here.
            this.handler.onResult(true, args[0]);
        } else {
            this.handler.onResult(false);
        }
    }
}
