package app.ui;

import android.app.AlertDialog;

import com.belrito.base.adapter.NotificationAdapter;

import app.callbacks2.ResultHandler;
import app.click.OpenProductRunnable;
import refs.ObjectHolder;

/**
 * A notification's product was fetched and stored: its detail screen opens. A failed fetch only
 * closes the progress dialog.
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
            new OpenProductRunnable(dialog, adapter, productId).run();
        } else {
            dialog.dismiss();
        }
    }
}
