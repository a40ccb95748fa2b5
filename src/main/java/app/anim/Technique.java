package app.anim;

/**
 * The view animations a list screen plays on its sort sheet.
 */
public enum Technique {
    FadeIn, FadeOut, SlideInUp, SlideOutDown
}
