/*
 * Acts as both listeners of one Volley image request and keeps the context and request it was made
 * for; bitmap stays null until onResponse runs, so readers must check it.
 */
package app.callbacks2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.imageloader.ImageRequest;

/**
 * Receives a loaded image (kept in bitmap); a failed load is only logged.
 */
public final class ImageLoadListener implements Response.Listener<Bitmap>, Response.ErrorListener {
    public final Context context;
    public final ImageRequest request;
    public Bitmap bitmap;

    public ImageLoadListener(Context context, ImageRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void onResponse(Bitmap response) {
        bitmap = response;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf prints a null error as "null" instead of throwing.
        Log.i("image", String.valueOf(error));
    }
}
