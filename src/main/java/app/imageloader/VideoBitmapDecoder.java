package app.imageloader;

/**
 * The frame decoder of local video files; images loaded over the network never reach it.
 */
public final class VideoBitmapDecoder {
}
