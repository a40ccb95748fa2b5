/*
 * Opens the photo view for the adapter's product on tap. It looks up the target activity class by
 * the showPhoto key and starts it for a result from the adapter's activity.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import java.util.Objects;

import app.callbacks2.AppNavigation;

public final class OpenPhotoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public OpenPhotoClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int i) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int i = this.position;
        Objects.requireNonNull(productDetailImagePagerAdapter);
        Class<?> activityClass = AppNavigation.getActivityClass("showPhoto", false);
        // When no class is found for the key, the tap does nothing.
        if (activityClass != null) {
            Intent intent = new Intent(productDetailImagePagerAdapter.activity, activityClass);
            intent.putExtra("productId", productDetailImagePagerAdapter.product.getProductId());
            intent.putExtra("position", i);
            intent.putExtra("price", "");
            intent.putExtra("salePrice", (String) null);
            // Request code 1 is what the calling activity's onActivityResult receives back; the
            // extras carry the product id, the tapped position, an empty price and a null sale
            // price.
            productDetailImagePagerAdapter.activity.startActivityForResult(intent, 1);
        }
    }
}
