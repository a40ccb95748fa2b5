package app.imageloader;

/**
 * The decoders of a bitmap request: one for cached files, one for the loaded source.
 */
public final class LoadProvider {
    public FileToStreamDecoder cacheDecoder;
    public ImageVideoBitmapDecoder sourceDecoder;
}
