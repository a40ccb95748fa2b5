/*
 * Shows a warning alert on the shipping screen. The first argument is the message if one is given;
 * otherwise a generic error text is used. The title and button labels are upper-cased, and the OK
 * button is wired to ShippingDialogListener with code 1.
 */
package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AlertDialogHelper;
import app.res.DrawableRes;
import app.res.StringRes;

public final class ShippingErrorRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        Object[] args = this.args;
        new AlertDialogHelper(fragment.getBaseActivity()).showIconAlert(DrawableRes.warning_icon, fragment.getString(StringRes.alert_title_warning).toUpperCase(), args != null && args.length > 0 ? (String) args[0] : fragment.getString(StringRes.ann_error_has_occured), fragment.getString(StringRes.button_title_ok).toUpperCase(), new app.shipping.ShippingDialogListener(fragment, 1), false);
    }

    public ShippingErrorRunnable(CommonShippingFragment fragment, Object[] errorArgs) {
        this.fragment = fragment;
        this.args = errorArgs;
    }
}
