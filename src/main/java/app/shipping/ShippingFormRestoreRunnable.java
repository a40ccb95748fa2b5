/*
 * Makes a shipping form usable again after an error alert when kind is 5, by running
 * SwitchRunnable with case 3. Any other kind casts the target to Runnable and runs it, so the
 * target must then be a Runnable or the cast fails.
 */
package app.shipping;

import app.callbacks.SwitchRunnable;

/**
 * Kind 5: the shipping form usable again after an error alert.
 */
public final class ShippingFormRestoreRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShippingFormRestoreRunnable(Object target, int kind) {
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
