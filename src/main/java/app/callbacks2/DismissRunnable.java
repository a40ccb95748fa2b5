/*
 * Records a push permission analytics event with the value 0, runs the given action, then stores
 * false under notificationPermission in shared preferences.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;

public class DismissRunnable implements Runnable {
    public final Runnable action;

    public DismissRunnable(AlertDialogHelper dialogHolder, Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public void run() {
        AnalyticsEvents.getInstance().trackPushPermission(0.0f);
        this.action.run();
        // commit() writes synchronously, so the preference is saved before run() returns.
        BelritoApplication.instance.sharedPrefs.edit().putBoolean("notificationPermission", false).commit();
    }
}
