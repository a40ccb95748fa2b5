/*
 * Opens the 3D model of one product media item in an external viewer: on tap it reads the media
 * URL at the stored position of the adapter's product and launches a VIEW intent from the
 * adapter's activity.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import java.util.Objects;

public final class ArViewClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ArViewClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int i) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int i = this.position;
        Objects.requireNonNull(productDetailImagePagerAdapter);
        // Any exception here is swallowed, such as an out-of-range position or no app able to
        // handle the intent, so the tap just does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The viewer URL gets the media's URL as its file parameter and ar_only as its mode.
            intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon().appendQueryParameter("file", ((Media) productDetailImagePagerAdapter.product.getMediaList().get(i)).getUrl()).appendQueryParameter("mode", "ar_only").build());
            productDetailImagePagerAdapter.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
