package app.product;

import android.widget.Toast;

import app.listeners.VariantClickListener;
import app.res.R;

/**
 * Kind 2: the customise tap came without a product or a chosen variant; the user is asked to
 * choose one.
 */
public final class ProductActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ProductActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            VariantClickListener listener = (VariantClickListener) target;
            Toast.makeText(listener.fragment.requireContext(), R.string.product_detail_select_variant, Toast.LENGTH_SHORT).show();
        }
    }
}
