package app.callbacks2;

import app.listeners.PaymentTaskRunnable;
import app.ui.UiDispatchRunnable;

/**
 * An order's result on the main thread: success ends the session (the info alert, then the main
 * page), failure shows the error alert.
 */
public final class OrderResultTask implements Runnable {
    public final OrderHolder holder;
    public final boolean success;

    public OrderResultTask(OrderHolder holder, boolean success) {
        this.holder = holder;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            new PaymentTaskRunnable(holder, 1).run();
        } else {
            new UiDispatchRunnable(holder.activity, 3).run();
        }
    }
}
