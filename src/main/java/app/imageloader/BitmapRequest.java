/*
 * Loads one image as a bitmap through the app's shared Volley queue. into() builds a GET request
 * for the model's text and decodes the response bytes with the load provider's source decoder on
 * the queue's worker thread. The bitmap then goes to the target's listener, and the disk-cache
 * strategy decides whether the queue may cache the response.
 */
package app.imageloader;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayInputStream;

import app.callbacks2.ProductJsonParser;

/**
 * An image to load as a bitmap, decoded by its load provider's source decoder, over the app's
 * Volley queue (cached on disk unless the strategy is NONE).
 */
public final class BitmapRequest {
    public final Object model;
    public final Downsampler downsampler = new Downsampler();
    public final BitmapPool bitmapPool = new BitmapPool();
    public final LoadProvider loadProvider = new LoadProvider();
    /**
     * NONE by default, so responses are not cached unless the caller sets another strategy before
     * into().
     */
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;

    BitmapRequest(Object model) {
        this.model = model;
    }

    public <T extends Response.Listener<Bitmap> & Response.ErrorListener> void into(T target) {
        Request<Bitmap> request = new Request<Bitmap>(Request.Method.GET, String.valueOf(model), target) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                // loadProvider.sourceDecoder starts as null, so it must be set before into() is
                // called.
                Bitmap bitmap = loadProvider.sourceDecoder.decode(new ByteArrayInputStream(response.data));
                return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Bitmap response) {
                target.onResponse(response);
            }
        };
        request.setShouldCache(diskCacheStrategy != DiskCacheStrategy.NONE);
        ProductJsonParser.getRequestQueue().add(request);
    }
}
