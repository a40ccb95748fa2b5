/*
 * Runs one of two UI actions chosen by type: type 0 puts a bitmap into a zoomable image view, and
 * any other type shows an error alert on the shipping fragment. The target and data are cast to
 * whatever the type needs, so a mismatched pairing fails when run.
 */
package app.ui;

import android.graphics.Bitmap;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.TouchImageView;

import app.callbacks2.AlertDialogHelper;
import app.shipping.ShippingDialogListener;
import app.res.StringRes;

public final class ImageBitmapRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public ImageBitmapRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((TouchImageView) this.target).setImageBitmap((Bitmap) this.data);
                return;
            default:
                // Same message rule as LoginResultRunnable type 2, but the button goes to
                // ShippingDialogListener type 2.
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                // data must be an Object[] or null. A first element that is not a String makes the
                // cast on the next line throw.
                Object[] args = (Object[]) this.data;
                new AlertDialogHelper(fragment.getContext()).showAlert(args != null && args.length > 0 ? (String) args[0] : fragment.getString(StringRes.ann_error_has_occured), fragment.getString(StringRes.button_title_ok).toUpperCase(), new ShippingDialogListener(fragment, 2), false);
                return;
        }
    }
}
