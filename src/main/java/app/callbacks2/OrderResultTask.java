package app.callbacks2;

import app.ui.DeferredAction;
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
            holder.finished = true;
            new AlertDialogHelper(holder.context).showInfo(new DeferredAction(holder, 4));
        } else {
            new UiDispatchRunnable(holder.activity, 3).run();
        }
    }
}
