package app.ui;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.SwitchRunnable;
import app.callbacks2.CartWebViewClient;

/**
 * Kind 1: the shipping form back after a failed e-mail save (the alert's action). Kind 3: the web
 * checkout's thank-you page: the order is made, so the basket is emptied and the page closed.
 */
public final class TimedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TimedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                new SwitchRunnable(((CommonShippingFragment.EmailSaveCallback) target).fragment, 3).run();
                break;
            case 3:
                new BooleanActionRunnable(true, success -> ((CartWebViewClient) target).activity.finish()).run();
                break;
            default:
                ((Runnable) target).run();
                break;
        }
    }
}
