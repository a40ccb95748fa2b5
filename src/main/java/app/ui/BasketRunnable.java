/*
 * Delivers the outcome of an add-to-basket request to the basket screen when run. Success forwards
 * the text, reload flag and tag to the activity's item-added handler. Failure shows a warning
 * alert with the first error or a generic message.
 */
package app.ui;

import android.content.res.Resources;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.callbacks2.AlertDialogHelper;
import app.res.StringRes;

public final class BasketRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final String text;
    public final boolean reload;
    public final String tag;
    public final Object[] errors;

    public BasketRunnable(final CommonBasketActivity activity, final boolean success, final String text, final boolean reload, final String tag, final Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.text = text;
        this.reload = reload;
        this.tag = tag;
        this.errors = errors;
    }

    @Override
    public final void run() {

        final CommonBasketActivity activity = this.activity;
        final boolean success = this.success;
        final String text = this.text;
        final boolean reload = this.reload;
        final String tag = this.tag;
        final Object[] errors = this.errors;

        // A success never reaches the alert code.
        if (success) {
            activity.onItemAdded(text, reload, tag);
            return;
        }

        String string;
        // For example errors = {"Sold out"} shows "Sold out". A null or empty array, or a null
        // first element, uses the generic error text.
        if (errors != null && errors.length > 0 && errors[0] != null) {
            string = String.valueOf(errors[0]);
        }
        else {
            string = activity.getString(StringRes.ann_error_has_occured);
        }

        BelritoApplication app = BelritoApplication.instance;
        Resources resources = app.getResources();
        AlertDialogHelper helper = new AlertDialogHelper(activity);
        // The title comes from application resources and is upper-cased, while the message and
        // button text come from the activity.
        final String warning = resources.getString(StringRes.alert_title_warning).toUpperCase();
        helper.showAlert(warning, string, activity.getString(StringRes.button_title_ok), null, false);
    }
}
