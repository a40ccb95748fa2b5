package app.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.callbacks2.ImageLoadListener;
import app.callbacks2.ProductJsonParser;

/**
 * One image to load: its URL (model), once set. Sizes of Integer.MIN_VALUE keep the original size.
 */
public final class ImageRequest {
    public Object model;
    public boolean isModelSet;

    public ImageRequest build() {
        return this;
    }

    /** The same image, loaded as a bitmap through decoders set on it. */
    public BitmapRequest asBitmap() {
        return new BitmapRequest(model);
    }

    public void into(ImageLoadListener target) {
        send(0, 0, target);
    }

    /** Loads the image into the queue's cache. */
    public void preload(int width, int height) {
        send(Math.max(width, 0), Math.max(height, 0), new ImageLoadListener(null, null));
    }

    private void send(int width, int height, ImageLoadListener target) {
        if (!isModelSet || model == null) {
            return;
        }
        ProductJsonParser.getRequestQueue().add(new com.android.volley.toolbox.ImageRequest(model.toString(), target,
                width, height, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, target));
    }
}
