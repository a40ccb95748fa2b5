package transitions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * How a loaded image appears.
 */
public enum TransitionOptions {
    DEFAULT;

    public DrawableTransitionOptions toGlide() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
