/*
 * Feeds each frame of a ValueAnimator into the photo screen's zoom image view, so the zoom level
 * follows the animation. The animator must produce Float values, because the animated value is
 * cast to Float on every update.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

import java.util.Objects;

public final class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Theme2ShowPhotoActivity activity;

    public ZoomAnimatorListener(Theme2ShowPhotoActivity theme2ShowPhotoActivity) {
        this.activity = theme2ShowPhotoActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Theme2ShowPhotoActivity theme2ShowPhotoActivity = this.activity;
        Objects.requireNonNull(theme2ShowPhotoActivity);
        theme2ShowPhotoActivity.zoomImageView.setZoom(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
