package app.tasks;

import android.content.Intent;

import com.belrito.base.activity.CommonLoginActivity;

import app.callbacks2.AppNavigation;

/**
 * Type 2: after a login asked for by another screen, that screen (the login's redirectTarget page)
 * opens.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActivityTaskRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        activity.startActivity(new Intent(activity, AppNavigation.getActivityClass(activity.redirectTarget, true)));
    }
}
