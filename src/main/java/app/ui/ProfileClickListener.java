/*
 * Opens the scan activity's demo screen under the your_profile key when clicked, using the
 * activity given at construction.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ProfileClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ProfileClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openDemoScreen(activity, "your_profile");
    }
}
