/*
 * Wraps a downsampler with a fixed pool and pixel format so callers pass only the stream. decode
 * hands all three to the downsampler and returns its bitmap unchanged.
 */
package app.imageloader;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes a stream of image bytes into a bitmap.
 */
public final class StreamBitmapDecoder {
    public final Downsampler downsampler;
    public final BitmapPool bitmapPool;
    public final DecodeFormat format;

    public StreamBitmapDecoder(Downsampler downsampler, BitmapPool bitmapPool, DecodeFormat format) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
        this.format = format;
    }

    public Bitmap decode(InputStream stream) {
        return downsampler.decode(stream, bitmapPool, format);
    }
}
