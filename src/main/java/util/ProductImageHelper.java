package util;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import model.Product;

/**
 * Sizes a product's image box.
 */
public final class ProductImageHelper {
    private ProductImageHelper() {
    }

    /**
     * Gives the image box the screen's width and a height of width × ratio (square by default), or
     * half the width when half is set.
     */
    public static void adjustImageRoot(Product product, FrameLayout imageRoot, boolean half, float ratio) {
        if (product == null || imageRoot == null) {
            return;
        }
        int width = imageRoot.getResources().getDisplayMetrics().widthPixels;
        if (half) {
            width = width / 2;
        }
        ViewGroup.LayoutParams params = imageRoot.getLayoutParams();
        params.height = Math.round(width * ratio);
        imageRoot.setLayoutParams(params);
    }
}
