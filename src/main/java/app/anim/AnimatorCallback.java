package app.anim;

import app.animation.ProgressAnimator;

/**
 * A view animation's listener told once the animated view shows (the animation has started).
 */
public abstract class AnimatorCallback implements ProgressAnimator.ProgressAnimatorListener {
    public abstract void onViewShown(ProgressAnimator animator);

    @Override
    public void onAnimationStart(ProgressAnimator animation) {
        onViewShown(animation);
    }

    @Override
    public void onAnimationEnd(ProgressAnimator animation) {
    }

    @Override
    public void onAnimationRepeat(ProgressAnimator animation) {
    }
}
