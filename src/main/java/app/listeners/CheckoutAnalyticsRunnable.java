/*
 * Runs when a checkout update for the review screen finishes, and always hides the progress view.
 * On success it moves to the next step. When Firebase is enabled and the checkout has a shipping
 * line and line items, it also logs an "add_shipping_info" event with currency, value, shipping
 * tier and one item entry per cart line. On failure it shows an error alert, using the first
 * argument as the message when one is given.
 */
package app.listeners;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.model.klaviyo.FirebaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.callbacks2.AlertDialogHelper;
import app.callbacks2.AnalyticsEvents;
import app.callbacks2.AnalyticsTracker;
import app.callbacks2.AppNavigation;
import storefront.AppState;
import model.FeatureFlags;
import app.res.StringRes;
import app.ui.CartItemIterators;

public class CheckoutAnalyticsRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final boolean success;
    public final Object[] args;

    public CheckoutAnalyticsRunnable(CommonReviewFragment fragment, boolean success, String label, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        fragment.progressView.setVisibility(View.GONE);
        if (this.success) {
            // The next step is taken before the event is built, so navigation has already happened
            // even if building the event throws.
            fragment.proceedToNextStep();
            AnalyticsEvents.getInstance();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            // The checkout is read from the application instance when the runnable runs, not
            // captured when it was built.
            AppState.UserInfo userInfo = BelritoApplication.instance.checkout;

            Objects.requireNonNull(tracker);
            // Without Firebase or a complete checkout no event is sent, but the step has already
            // advanced.
            if (FeatureFlags.isFirebaseEnabled() && userInfo != null && userInfo.getShippingLine() != null &&
                    userInfo.getShippingLine() != null && userInfo.getLineItems() != null) {
                Bundle bundle = new Bundle();
                // Currency and amount both come from the shipping line's price, so the event's
                // value is the shipping cost.
                bundle.putString("currency",
                        userInfo.getShippingLine().getPrice().getCurrencyCode().toString());
                bundle.putString("value",
                        userInfo.getShippingLine().getPrice().getAmount());
                bundle.putString("shipping_tier",
                        userInfo.getShippingLine().getTitle());

                List<FirebaseItem> items = new ArrayList<>();
                // Each cart line returned by the iterator adds exactly one FirebaseItem, in cart
                // order.
                Iterator<AppState.CartItem> cartLineIterator =
                        CartItemIterators.getIterator(userInfo);
                while (cartLineIterator.hasNext()) {
                    AppState.CartItem node = cartLineIterator.next();

                    FirebaseItem item = new FirebaseItem();
                    // A line with no variant or product still adds an item, with its fields left
                    // at their defaults.
                    if (node.getNode() != null && node.getNode().getVariant() != null &&
                            node.getNode().getVariant().getProduct() != null) {
                        item.id =
                                (node.getNode().getVariant().getProduct().getId().value);
                        item.name =
                                (node.getNode().getTitle());
                        item.quantity =
                                (node.getNode().getQuantity());
                        // The price is parsed from the variant's amount string by
                        // AppNavigation.parseAmount. Without a price, the field keeps its default.
                        if (node.getNode().getVariant() != null && node.getNode().getVariant().getPrice() != null) {
                            item.price =
                                    (AppNavigation.parseAmount(node.getNode().getVariant().getPrice().getAmount()));
                        }
                    }
                    items.add(item);
                }

                // The tracker turns each plain item into a Parcelable at the same index, so the
                // array keeps the cart order.
                Parcelable[] ecommerceItems =
                        new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    ecommerceItems[i] = tracker.createFirebaseItem(
                            items.get(i).id,
                            items.get(i).name, items.get(i).quantity, items.get(i).price
                    );
                }
                bundle.putParcelableArray("items", ecommerceItems);
                // The bundle is logged under "add_shipping_info" through the tracker's analytics
                // instance.
                tracker.firebaseAnalytics.a.zza("add_shipping_info", bundle);
            }
        } else {
            // On failure the title is the generic error string, which is also the fallback
            // message. The OK label is upper-cased and no listener is attached.
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(fragment.getBaseActivity());
            alertDialogHelper.showAlert(
                    fragment.getString(StringRes.ann_error_has_occured),
                    this.args != null && this.args.length > 0 ?
                            (String) this.args[0] : fragment.getString(StringRes.ann_error_has_occured),
                    fragment.getString(StringRes.button_title_ok).toUpperCase(),
                    null, false
            );
        }
    }
}
