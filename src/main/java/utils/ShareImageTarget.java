package utils;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.theme4.activity.Theme4ProductDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.Product;

/**
 * Receives the product's image: it is saved to the shared cache folder and shared with the product's
 * title and link; when the image cannot be had, the title and link are shared alone.
 */
public final class ShareImageTarget implements Response.Listener<Bitmap>, Response.ErrorListener {
    public final Product product;
    public final String link;
    public final Theme4ProductDetailActivity activity;

    public ShareImageTarget(Product product, String link, Theme4ProductDetailActivity activity) {
        this.product = product;
        this.link = link;
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        Uri image = null;
        File folder = new File(activity.getCacheDir(), "shared");
        File file = new File(folder, "product.png");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
        }
        ShareLinkListener.share(activity, product, link, image);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ShareLinkListener.share(activity, product, link, null);
    }
}
