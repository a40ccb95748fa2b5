/*
 * Opens the scan activity's demo screen under the push_notification key when clicked, using the
 * activity passed at construction.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class PushNotificationClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public PushNotificationClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openDemoScreen(activity, "push_notification");
    }
}
