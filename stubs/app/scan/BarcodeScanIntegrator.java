// Stand-in for the barcode scanner library's scan starter (zxing-android-embedded's IntentIntegrator,
// under the app's name): it opens the capture screen, which answers with the scanned code in
// SCAN_RESULT. No camera here: the capture screen is a plain stand-in.
package app.scan;

import android.app.Activity;
import android.content.Intent;

public class BarcodeScanIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public final Activity activity;
    public Class<?> captureActivity;
    public boolean orientationLocked = true;

    public BarcodeScanIntegrator(Activity activity) {
        this.activity = activity;
    }

    public void setOrientationLocked(boolean locked) {
        orientationLocked = locked;
    }

    public void initiateScan() {
        Intent intent = new Intent(activity, captureActivity);
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The scanned code of a capture screen's answer; null when the scan was cancelled. */
    public static String parseActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getStringExtra(SCAN_RESULT);
    }
}
