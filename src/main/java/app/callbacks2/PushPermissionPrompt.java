package app.callbacks2;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.belrito.BelritoApplication;

import app.res.R;

/**
 * Asks once whether the app may send notifications, then runs next. Allowing asks Android for
 * the notification permission where it has one (13 and later), is tracked and stored, and
 * registers the push token; declining goes through DismissRunnable. Either answer is kept as
 * "notificationPermission", and a stored answer is not asked again.
 */
public final class PushPermissionPrompt {
    public static final int PERMISSION_REQUEST_CODE = 700;

    private PushPermissionPrompt() {
    }

    public static void show(Activity activity, Runnable next) {
        if (BelritoApplication.instance.sharedPrefs.contains("notificationPermission")) {
            next.run();
            return;
        }
        AlertDialogHelper dialogHelper = new AlertDialogHelper(activity);
        dialogHelper.showWithSecondary(activity.getString(R.string.push_permission_message),
                activity.getString(R.string.push_permission_allow), () -> {
                    AnalyticsEvents.getInstance().trackPushPermission(1.0f);
                    BelritoApplication.instance.sharedPrefs.edit().putBoolean("notificationPermission", true).commit();
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
                    }
                    PushTokenRegistration.register(activity);
                    next.run();
                }, false, activity.getString(R.string.push_permission_decline), new DismissRunnable(dialogHelper, next));
    }
}
