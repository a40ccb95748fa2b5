package app.imageloader;

import android.graphics.Bitmap;

/**
 * The pixel format decoded bitmaps are asked for.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888);

    public final Bitmap.Config config;

    DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }
}
