/*
 * Runs one of two deferred UI results, picked by an integer action code, and casts the untyped
 * target to the type that code expects. Action 0 finishes an address deletion on an address
 * adapter. On success with results present, it sends an ADDRESS_DELETED analytics event, logs a
 * customer event when a customer id is known, and reloads the address list. Otherwise it
 * re-enables the continue button, hides progress and shows an error. Any other action loads
 * rendered HTML into a loyalty fragment's web view, but only when the request succeeded.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import app.callbacks2.ProfileStore;
import app.model.TrackingEvent;
import model.UserProfile;
import app.res.StringRes;
import io.realm.Realm;

/**
 * Built with the success flag and results of an async call and run later. The target must match
 * the action code, because a wrong pairing fails with ClassCastException when the cast runs.
 */
public final class ActionRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final boolean success;
    public final Object[] results;

    public ActionRunnable(Object target, boolean success, Object[] results, int action) {
        this.action = action;
        this.target = target;
        this.success = success;
        this.results = results;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                final CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;

                // A successful call whose results are null falls through to the error branch, so
                // the dialog shows the generic error text.
                if (success && results != null) {

                    // Stays empty when there is no stored user or the customer id is empty, which
                    // skips the per-customer log below.
                    String string = "";
                    UserProfile userProfile = ProfileStore.getUser(Realm.getDefaultInstance());
                    if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
                        string = userProfile.getCustomerId();
                    }

                    AnalyticsEvents.getInstance();
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    // The tracker's shared event object is filled in place and then sent, so
                    // fields left from an earlier event are overwritten. Value is cleared because
                    // a deletion carries no amount.
                    TrackingEvent event = tracker.event;
                    TrackingEvent.EventType eventAction = TrackingEvent.EventType.ADDRESS_DELETED;
                    event.action = eventAction.toString();
                    event.category = TrackingEvent.EventCategory.CHECKOUT.toString();
                    event.label = "ANDROID";
                    event.value = null;
                    tracker.send(event);
                    if (string != null && !TextUtils.isEmpty(string)) {
                        AnalyticsTracker.getInstance().logCustomerEvent(string, eventAction.toString());
                    }
                    adapter.activity.refreshAddresses();
                    return;
                }
                adapter.activity.continueButton.setEnabled(true);
                adapter.activity.progressLayout.setVisibility(View.GONE);
                Activity activity = adapter.activity;
                // The message is the first result's string form when present: results = {"Address
                // in use"} shows that text. A null or empty array, or a null first element, falls
                // back to the generic error string.
                new AlertDialogHelper(activity).showMessage(String.valueOf(results != null && results.length > 0 && results[0] != null ? results[0] : activity.getString(StringRes.ann_error_has_occured)), adapter.activity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
                return;
            }
            default: {
                final LoyaltyLionFragment fragment = (LoyaltyLionFragment) target;

                if (success) {

                    // On success the first result is read as the URL that is turned into the HTML
                    // page.
                    String url = (String) results[0];
                    String html = AppNavigation.buildHtml(fragment.getActivityContext(), url);

                    // The base URL is https plus the stored shop domain, so relative links in the
                    // HTML resolve against the shop. On failure nothing is loaded.
                    fragment.webView.loadDataWithBaseURL(
                            "https://" + ProfileStore.getStore(Realm.getDefaultInstance()).getShopDomain(),
                            html,
                            "text/html; charset=utf-8",
                            "UTF-8",
                            null);
                }
                return;
            }
        }
    }
}
