package app.imageloader;

/**
 * The bitmaps decoders may reuse; this loader keeps none, so each decode makes a new bitmap.
 */
public final class BitmapPool {
}
