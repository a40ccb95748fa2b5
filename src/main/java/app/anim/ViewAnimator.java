/*
 * Builds one ObjectAnimator for the chosen technique, wraps it in a ProgressAnimator that passes
 * its events on to the listeners list, and starts it. Callers get an instance from with(), may set
 * duration and add listeners, and then call playOn. The same listener list object is handed to
 * each ProgressAnimator it makes.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.animation.ProgressAnimator;

/**
 * Plays a technique on a view for a duration, telling the listeners added to it.
 */
public class ViewAnimator {
    /**
     * Given in milliseconds. It is read on each playOn, so changing it affects only later plays.
     */
    public int duration = 1000;
    public final List<ProgressAnimator.ProgressAnimatorListener> listeners = new ArrayList<>();
    private final Technique technique;

    private ViewAnimator(Technique technique) {
        this.technique = technique;
    }

    public static ViewAnimator with(Technique technique) {
        return new ViewAnimator(technique);
    }

    public ProgressAnimator playOn(View view) {
        Animator animator;
        // Read when playOn runs. A view that has not been laid out yet has height 0, and then both
        // slides move by 0.
        float height = view.getHeight();
        switch (technique) {
            case FadeIn:
                animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                break;
            case FadeOut:
                animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
                break;
            case SlideInUp:
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height, 0f);
                break;
            // Reached only by SlideOutDown, which moves the view from its place down by its
            // height.
            default:
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, height);
                break;
        }
        animator.setDuration(duration);
        // Wrapping before start() registers the listener first, so the start event reaches the
        // listeners.
        ProgressAnimator progressAnimator = new ProgressAnimator(animator, listeners);
        animator.start();
        return progressAnimator;
    }
}
