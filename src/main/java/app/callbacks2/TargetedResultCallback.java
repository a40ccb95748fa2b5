/*
 * Moves a ResultCallback3 result onto the main looper. It wraps the flag, the arguments, the
 * delegate and the target PageInfo in a DeferredAction of kind 1.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.click.DeferredAction;
import app.shopify.ResultCallback3;
import model.PageInfo;

public class TargetedResultCallback implements ResultCallback3 {

    public final ResultCallback3 delegate;
    public final PageInfo target;

    public TargetedResultCallback(ResultCallback3 callback, PageInfo pageInfo) {
        this.delegate = callback;
        this.target = pageInfo;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new DeferredAction(success, args, this.delegate, this.target, 1));
    }
}
