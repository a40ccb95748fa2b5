/*
 * Runs one of two deferred dialog tasks, with mode deciding what the stored object is. Mode 0
 * shows a dialog for the shipping fragment whose action goes to DialogActionHandler mode 3. Any
 * other mode signs the user out by clearing the token and session, shows an info dialog, and marks
 * the OrderHolder finished.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AppNavigation;
import app.callbacks2.OrderHolder;
import app.ui.DeferredAction;
import handlers.DialogActionHandler;

public final class PaymentTaskRunnable implements Runnable {
    public final int mode;
    public final Object fragment;

    public PaymentTaskRunnable(Object fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.fragment;
                // The fragment's safe context builds the dialog.
                new AlertDialogHelper(fragment.getSafeContext()).show(new DialogActionHandler(fragment, 3), true, null);
            break;
            default:
                OrderHolder orderHolder = (OrderHolder) this.fragment;
                // The token and session are cleared before the dialog appears. The dialog's
                // DeferredAction mode 4 acts on the same OrderHolder, which is then flagged
                // finished.
                AppNavigation.setAccessToken(null);
                BelritoApplication.instance.clearSession();
                new AlertDialogHelper(orderHolder.context).showInfo(new DeferredAction(orderHolder, 4));
                orderHolder.finished = true;
        }
    }
}
