package app.ui;

import android.app.Activity;

import app.shopify.AppDataSync;

/**
 * Posted work (kind 3): for AppDataSync, the start-up ends with the app open once every section
 * has loaded, once; otherwise the Runnable given runs.
 */
public final class DelayedRunnable2 implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (target instanceof AppDataSync) {
            AppDataSync sync = (AppDataSync) target;
            // The start ends once: a section that ends after the launch screen started the next one asks for nothing.
            boolean started = AppDataSync.appContext instanceof Activity && ((Activity) AppDataSync.appContext).isFinishing();
            if (sync.loadedSections != null && sync.loadedSections.isEmpty() && !started) {
                sync.trackAppOpen();
            }
        } else {
            ((Runnable) target).run();
        }
    }
}
