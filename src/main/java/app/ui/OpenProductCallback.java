package app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ResultHandler;
import app.click.OpenProductRunnable;
import com.belrito.base.adapter.NotificationAdapter;
import refs.ObjectHolder;

/**
 * The product of a notification is stored: it opens on the main thread. A failed fetch takes the
 * dialog away.
 */
public final class OpenProductCallback implements ResultHandler {
    public final AlertDialog dialog;
    public final NotificationAdapter adapter;
    public final ObjectHolder<String> productId;

    public OpenProductCallback(AlertDialog dialog, NotificationAdapter adapter, ObjectHolder<String> productId) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            new Handler(Looper.getMainLooper()).post(new OpenProductRunnable(dialog, adapter, productId));
        } else {
            new Handler(Looper.getMainLooper()).post(dialog::dismiss);
        }
    }
}
