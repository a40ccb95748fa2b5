/*
 * Opens the product detail screen for the quick-add sheet's selected variant. It passes the
 * product id and the variant's numeric id, worked out from the variant's id string. Without a
 * product id or a selected variant, it instead posts a ProductActionRunnable with code 2 after 200
 * ms.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.product.ProductActionRunnable;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class VariantClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String productId;

    public VariantClickListener(QuickAddToCartBottomSheetFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(productId) && fragment.productState.selectedVariant != null) {
            Intent intent = new Intent(fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            String selectedVariant = fragment.productState.selectedVariant.getId();
            if (selectedVariant != null && !selectedVariant.contains("gid://")) {
                try {
                    byte[] data = Base64.decode(selectedVariant, Base64.DEFAULT);
                    selectedVariant = new String(data, "UTF-8");
                } catch (Exception e) {
                    // Do nothing
                }
            }
            // Stripping the prefix leaves the numeric tail: an id ending in /ProductVariant/123
            // becomes "123", which parses to 123.
            String result = selectedVariant.replace("gid://shopify/ProductVariant/", "");
            // If the remainder is not a valid long, id stays 0 and "0" is sent as the chosen
            // variant.
            long id = 0;
            try {
                id = Long.parseLong(result);
            } catch (Exception ex) {

            }
            // The variant id is passed as a string, not as a long extra.
            intent.putExtra("chooseVariant", String.valueOf(id));
            fragment.startActivity(intent);
        } else {
            fragment.rootView.postDelayed(new ProductActionRunnable(this, 2), 200L);
        }
    }
}
