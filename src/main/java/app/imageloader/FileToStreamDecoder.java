package app.imageloader;

/**
 * Decodes a cached image file through a stream decoder (the queue's disk cache answers in bytes,
 * which the source decoder takes).
 */
public final class FileToStreamDecoder<T> {
    public final StreamBitmapDecoder streamDecoder;

    public FileToStreamDecoder(StreamBitmapDecoder streamDecoder) {
        this.streamDecoder = streamDecoder;
    }
}
