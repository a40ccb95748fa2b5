/*
 * Touch listener on a photo screen that closes it when a touch ends while the photo is zoomed
 * below scale 1.0, unless the screen's source is "chat".
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

public final class PhotoTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public PhotoTouchListener(final Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();

        // Only the finger-up action is checked, so a zoom-out gesture closes the screen once it
        // ends below normal scale.
        if (action == MotionEvent.ACTION_UP && activity.photoView.getCurrentZoom() < 1.0f && !"chat".equals(activity.source)) {
            activity.onBackPressed();
        }

        // Returns false so the touch is not consumed and the photo view still handles it.
        return false;
    }
}
