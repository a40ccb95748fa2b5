/*
 * Opens the scan activity's demo screen under the message key when clicked, using the activity
 * passed at construction.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class MessageClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public MessageClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openDemoScreen(activity, "message");
    }
}
