/*
 * Main-thread step that counts one finished request on a shared counter. When the count reaches
 * target it completes the listener with true; if notifyOnZero is set, it first tells the
 * application instance that data has loaded.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.callbacks2.ResultHandler;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountdownRunnable implements Runnable {

    public final AtomicInteger remaining;
    public final boolean notifyOnZero;
    public final int target;
    public final ResultHandler listener;

    public CountdownRunnable(AtomicInteger remaining, boolean notifyOnZero, int target, ResultHandler listener) {
        this.remaining = remaining;
        this.notifyOnZero = notifyOnZero;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AtomicInteger remaining = this.remaining;
        boolean notifyOnZero = this.notifyOnZero;
        int target = this.target;
        ResultHandler listener = this.listener;

        // The listener fires once every pending request has reported back
        remaining.getAndIncrement();
        if (notifyOnZero) {
            if (remaining.get() == target) {
                BelritoApplication.instance.notifyDataLoaded();
                listener.onComplete(true);
            }
        } else if (remaining.get() == target) {
            listener.onComplete(true);
        }
    }
}
