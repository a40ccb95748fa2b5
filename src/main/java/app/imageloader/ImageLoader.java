package app.imageloader;

import android.content.Context;

/**
 * Loads images over the app's Volley queue (whose URLs go through ServerUrlRewriter), in the
 * shape the start-up calls it: with(context).load(url).preload(...), or a request whose model is
 * set, built and loaded into a listener.
 */
public final class ImageLoader {
    public final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest as(Class<?> type) {
        return new ImageRequest();
    }

    public ImageRequest load(String url) {
        ImageRequest request = new ImageRequest();
        request.model = url;
        request.isModelSet = true;
        return request;
    }
}
