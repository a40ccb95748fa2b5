/*
 * Reacts to the URL fragment's progress animation. When the animation ends, the overlay view is
 * hidden and the fragment's animation-running flag is cleared; start and repeat do nothing.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import app.animation.ProgressAnimator;

public class LoadingStateListener implements ProgressAnimator.ProgressAnimatorListener {
    public final CommonUrlFragment fragment;

    public LoadingStateListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(ProgressAnimator animator) {

    }

    @Override
    public void onAnimationEnd(ProgressAnimator animator) {
        fragment.overlayView.setVisibility(View.GONE);
        // The flag is cleared only here, so it stays set for the whole animation, repeats
        // included.
        fragment.animationRunning = false;
    }

    @Override
    public void onAnimationRepeat(ProgressAnimator animator) {

    }
}
