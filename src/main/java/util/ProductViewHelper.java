package util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import model.Product;

/**
 * Sizes a product card's image box to the image pager inside it.
 */
public class ProductViewHelper {

    /** With fitPager, the box is as tall as its pager times ratio; else it wraps its content. */
    public static void bindImageContainer(Product product, FrameLayout container, boolean fitPager, float ratio) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        View pager = container.getChildCount() > 0 ? container.getChildAt(0) : null;
        if (fitPager && pager != null && pager.getLayoutParams() != null && pager.getLayoutParams().height > 0) {
            params.height = (int) (pager.getLayoutParams().height * ratio);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        container.setLayoutParams(params);
    }
}
