package app.shopify;

import android.app.Activity;

/**
 * The trial-ended alert's button: the previewed app closes.
 */
public final class TrialEndedAction implements Runnable {
    public static final TrialEndedAction INSTANCE = new TrialEndedAction();

    @Override
    public final void run() {
        if (AppDataSync.appContext instanceof Activity) {
            ((Activity) AppDataSync.appContext).finish();
        }
    }
}
