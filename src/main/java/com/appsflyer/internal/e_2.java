package com.appsflyer.internal;

/**
 * App code the renaming left in this package: runs a dialog button's action once the dialog has
 * closed (type 2).
 */
public final class e_2 implements Runnable {
    public final Runnable action;
    public final int type;

    public e_2(Runnable action, int type) {
        this.action = action;
        this.type = type;
    }

    @Override
    public void run() {
        action.run();
    }
}
