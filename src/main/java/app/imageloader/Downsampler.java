package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes image bytes into a bitmap of the asked format.
 */
public final class Downsampler {
    public Bitmap decode(InputStream stream, BitmapPool pool, DecodeFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = format.config;
        return BitmapFactory.decodeStream(stream, null, options);
    }
}
