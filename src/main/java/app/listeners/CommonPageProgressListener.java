/*
 * Ends the page-loading progress display: when the progress animation finishes, it hides the
 * fragment's progress view and clears its isLoading flag.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import app.animation.ProgressAnimator;

public class CommonPageProgressListener implements ProgressAnimator.ProgressAnimatorListener {
    public final CommonPageFragment fragment;
    public CommonPageProgressListener(final CommonPageFragment fragment){this.fragment= fragment;}
    @Override public void onAnimationStart(ProgressAnimator animator){}
    /**
     * The fragment's loading state is cleared only here, at animation end, not when the animation
     * starts or repeats.
     */
    @Override public void onAnimationEnd(ProgressAnimator animator){fragment.progressView.setVisibility(View.GONE); fragment.isLoading = false;}
    @Override public void onAnimationRepeat(ProgressAnimator animator){}
}
