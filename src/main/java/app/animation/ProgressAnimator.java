/*
 * Adapts Android's Animator callbacks to the app's ProgressAnimatorListener. It registers itself
 * on the animator when built, and it forwards each start, end and repeat to every listener in its
 * list, passing itself in place of the raw Animator. The list is the caller's own, so listeners
 * added to it after construction are told too.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.List;

/**
 * One running view animation; tells its listeners when it starts, repeats and ends.
 */
public class ProgressAnimator extends AnimatorListenerAdapter {

    public interface ProgressAnimatorListener {
        void onAnimationStart(ProgressAnimator animation);

        void onAnimationEnd(ProgressAnimator animation);

        void onAnimationRepeat(ProgressAnimator animation);
    }

    /**
     * The wrapped animator, which this object listens to from construction on.
     */
    public final Animator animator;
    private final List<ProgressAnimatorListener> listeners;

    public ProgressAnimator(Animator animator, List<ProgressAnimatorListener> listeners) {
        this.animator = animator;
        this.listeners = listeners;
        // Registering here, before the caller starts the animator, is what lets onAnimationStart
        // reach the listeners.
        animator.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (ProgressAnimatorListener listener : listeners) listener.onAnimationStart(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (ProgressAnimatorListener listener : listeners) listener.onAnimationEnd(this);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        for (ProgressAnimatorListener listener : listeners) listener.onAnimationRepeat(this);
    }
}
