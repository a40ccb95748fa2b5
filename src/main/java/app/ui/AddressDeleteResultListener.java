/*
 * Takes the outcome of an address delete and updates the choose-address screen on its UI thread.
 * In both cases the progress overlay is hidden and the continue button re-enabled. A success logs
 * an ADDRESS_DELETED checkout event and reloads the addresses; a failure shows an alert.
 */
package app.ui;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsTracker;
import app.model.TrackingEvent;
import app.res.StringRes;
import app.shopify.ResultCallback;

/**
 * The answer of an address delete: the list read again, or the error.
 */
public final class AddressDeleteResultListener implements ResultCallback {
    public final CommonChooseAdressActivity.AddressAdapter adapter;

    public AddressDeleteResultListener(CommonChooseAdressActivity.AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        CommonChooseAdressActivity activity = adapter.activity;
        // Views are only touched inside runOnUiThread, so this works whatever thread calls
        // onResult.
        activity.runOnUiThread(() -> {
            activity.progressLayout.setVisibility(View.GONE);
            activity.continueButton.setEnabled(true);
            if (success) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                TrackingEvent event = tracker.event;
                // The shared tracker's event object is reused, and its fields are overwritten
                // before each send.
                event.action = TrackingEvent.EventType.ADDRESS_DELETED.toString();
                event.category = TrackingEvent.EventCategory.CHECKOUT.toString();
                event.label = "ANDROID";
                tracker.send(event);
                activity.refreshAddresses();
            } else {
                // The first result, when present and non-null, is shown as the message. Otherwise
                // the generic error string is used.
                new AlertDialogHelper(activity).showMessage(results.length > 0 && results[0] != null ? String.valueOf(results[0]) : activity.getString(StringRes.ann_error_has_occured),
                        activity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
            }
        });
    }
}
