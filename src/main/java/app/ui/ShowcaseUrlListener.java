/*
 * Listens to the showcase page's progress animator. Only the end of the animation matters: it
 * hides progressView and clears isLoading. Start and repeat do nothing.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import app.animation.ProgressAnimator;

public class ShowcaseUrlListener implements ProgressAnimator.ProgressAnimatorListener {

    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(ProgressAnimator progressAnimator) {
        activity.progressView.setVisibility(View.GONE);
        activity.isLoading = false;
    }

    @Override
    public void onAnimationStart(ProgressAnimator progressAnimator) {

    }

    @Override
    public void onAnimationRepeat(ProgressAnimator progressAnimator) {

    }
}
