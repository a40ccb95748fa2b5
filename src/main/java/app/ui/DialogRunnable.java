package app.ui;

import android.app.AlertDialog;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.List;

import app.callbacks.SwitchRunnable;
import app.callbacks2.AppNavigation;
import app.listeners.LocalPickupRunnable;
import app.listeners.PaymentTaskRunnable;
import app.listeners.ShippingDialogCallback;

/**
 * The menu is in the chosen language: the wait dialog closes and the home screen starts again,
 * so it shows the menu and texts in that language. For the shipping step (ShippingDialogCallback)
 * the wait dialog closes on the shop's pickup locations: they are listed, or, when none came, the
 * no-connection alert offers to try again.
 */
public final class DialogRunnable implements Runnable {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final ShippingDialogCallback callback;
    public final AlertDialog dialog;
    public final Object[] results;

    public DialogRunnable(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog, Object[] results) {
        this.activity = activity;
        this.callback = null;
        this.dialog = dialog;
        this.results = results;
    }

    public DialogRunnable(ShippingDialogCallback callback, Object[] results, AlertDialog dialog) {
        this.activity = null;
        this.callback = callback;
        this.dialog = dialog;
        this.results = results;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (callback == null) {
            AppNavigation.restartMainScreen(activity);
            return;
        }
        if (results != null && results.length > 0 && results[0] instanceof List) {
            new LocalPickupRunnable(callback.fragment, true, results).run();
        } else {
            new PaymentTaskRunnable(callback.fragment, 0).run();
        }
        new SwitchRunnable(callback.fragment, 3).run();
    }
}
