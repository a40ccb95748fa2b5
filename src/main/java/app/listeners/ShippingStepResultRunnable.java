package app.listeners;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.AlertDialogHelper;
import app.res.R;

/**
 * A shipping step's second answer on the UI thread (kind 1): on success the checkout's rates are
 * offered next; a failure shows the message of the answer, else of the step before.
 */
public final class ShippingStepResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Object[] previousResults;
    public final Object[] results;
    public final int kind;

    public ShippingStepResultRunnable(CommonShippingFragment fragment, boolean success, Object[] previousResults, Object[] results, int kind) {
        this.fragment = fragment;
        this.success = success;
        this.previousResults = previousResults;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 || !fragment.isAdded()) {
            return;
        }
        if (success) {
            fragment.selectShippingRate();
            return;
        }
        Object message = results != null && results.length > 0 ? results[0]
                : previousResults != null && previousResults.length > 0 ? previousResults[0] : null;
        new AlertDialogHelper(fragment.requireActivity()).showMessage(
                message != null ? message.toString() : fragment.getString(R.string.ann_error_has_occured),
                fragment.getString(R.string.button_title_ok), null, false);
    }
}
