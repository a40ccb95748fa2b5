package a2;

import app.callbacks.SwitchRunnable;

/**
 * Kind 5: the shipping form usable again after an error alert.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            new SwitchRunnable(target, 3).run();
        } else {
            ((Runnable) target).run();
        }
    }
}
