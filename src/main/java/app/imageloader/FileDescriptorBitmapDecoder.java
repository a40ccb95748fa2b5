package app.imageloader;

/**
 * Decodes local files opened as descriptors (video frames); images loaded over the network never reach it.
 */
public final class FileDescriptorBitmapDecoder {
    public final VideoBitmapDecoder videoDecoder;
    public final BitmapPool bitmapPool;
    public final DecodeFormat format;

    public FileDescriptorBitmapDecoder(VideoBitmapDecoder videoDecoder, BitmapPool bitmapPool, DecodeFormat format) {
        this.videoDecoder = videoDecoder;
        this.bitmapPool = bitmapPool;
        this.format = format;
    }
}
