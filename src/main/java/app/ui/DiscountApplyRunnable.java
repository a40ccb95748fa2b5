/*
 * Handles the result of applying one discount code on the basket screen. On success the code is
 * recorded and the controls are enabled again. The next pending code is then applied, or the
 * applied codes are checked against the checkout and the checkout is refetched. On failure the
 * code is removed, the controls are restored and an invalid-discount alert may be shown. Both
 * branches then either apply the next pending code or refetch the checkout, passing showAlert on.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashSet;
import java.util.function.Predicate;

import app.res.R;
import app.callbacks2.AlertDialogHelper;
import app.callbacks2.ProfileStore;

public final class DiscountApplyRunnable implements Runnable {
    public final CommonBasketActivity activity;
    /**
     * showAlert is not used to show anything here. It is only forwarded to the next
     * applyDiscountCode or fetchCheckout call.
     */
    public final boolean success;public final String discountCode;public final boolean showAlert;
    public final Object[] args;

    public DiscountApplyRunnable(CommonBasketActivity activity, boolean success, String discountCode, boolean showAlert, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.discountCode = discountCode;
        this.showAlert = showAlert;
        this.args = args;
    }

    @Override
    public final void run() {
        final CommonBasketActivity activity = this.activity;
        final boolean success = this.success;
        final String discountCode = this.discountCode;
        final boolean showAlert = this.showAlert;
        final Object[] args = this.args;

        boolean isAutomatic;
        String error;
        if (success) {
            // The code is recorded before the views refresh, so refreshDiscountViews and
            // refreshPriceViews already see it.
            BelritoApplication.instance.appliedDiscountCodes.add(discountCode);

            // The views are restored only when discountProgressLayout exists; when it is null
            // every control is left as it was.
            if (activity.discountProgressLayout != null) {
                activity.discountProgressLayout.setVisibility(View.GONE);

                activity.refreshDiscountViews();

                activity.refreshPriceViews();

                activity.discountInput.setEnabled(true);
                activity.discountApplyButton.setEnabled(true);
                activity.progressLayout.setVisibility(View.GONE);
                activity.checkoutButton.setEnabled(true);
                activity.backButton.setEnabled(true);
                activity.basketList.setEnabled(true);
            }

            // While pending codes remain, the first one is applied with the same showAlert, and
            // the check against the checkout is skipped.
            if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                String nextCode = BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get();
                activity.applyDiscountCode(nextCode, showAlert);
            } else {
                // The applied codes are kept only while they match the checkout's non-automatic discounts
                isAutomatic = BelritoApplication.instance.checkout == null ||
                        BelritoApplication.instance.checkout.getDiscountApplications() == null ||
                        BelritoApplication.instance.checkout.getDiscountApplications().getNodes() == null ||
                        BelritoApplication.instance.appliedDiscountCodes == null ||
                        BelritoApplication.instance.checkout.getDiscountApplications().getNodes().stream().filter(new Predicate<storefront.AppState.DiscountApplication>() {
                            @Override
                            public boolean test(storefront.AppState.DiscountApplication u) {
                                return !"AutomaticDiscountApplication".equals(u.getGraphQlTypeName());
                            }
                        }).toArray().length == BelritoApplication.instance.appliedDiscountCodes.size();
                // isAutomatic is also true when the checkout, its applications, their nodes or the
                // applied set is null. Example: the checkout has 3 applications and 1 of them is
                // an AutomaticDiscountApplication, leaving 2. With 2 applied codes the set is
                // kept; with 3 it is cleared.
                if (!isAutomatic) {
                    BelritoApplication.instance.appliedDiscountCodes.clear();
                }

                // The checkout is refetched only when the cart has items, using the id stored in
                // ProfileStore.
                if (!BelritoApplication.instance.isCartEmpty()) {
                    activity.fetchCheckout(ProfileStore.getCheckoutId(), showAlert);
                }
            }
        } else {
            // The message is args[0] cast to String when args has an element, otherwise the
            // generic error text.
            error = args!= null && args.length > 0 ? (String)args[0] : activity.getString(R.string.ann_error_has_occured);
            BelritoApplication.instance.removeDiscountCode(discountCode, discountCode);

            activity.discountInput.setEnabled(true);
            activity.discountApplyButton.setEnabled(true);
            // When progressLayout is null, the controls besides the input and apply button stay as
            // they were, and no alert is shown.
            if (activity.progressLayout != null) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.checkoutButton.setEnabled(true);
                activity.backButton.setEnabled(true);
                activity.basketList.setEnabled(true);
                // isAutomatic is reused here with another meaning: true suppresses the alert. It
                // is true when the lower-cased code is in the escapeDiscountFailCodes preference
                // set, so "SAVE10" is looked up as "save10". A null or empty code keeps it false,
                // so the alert shows.
                isAutomatic = false;
                if (!TextUtils.isEmpty(discountCode)) {
                    isAutomatic = BelritoApplication.instance.sharedPrefs.getStringSet("escapeDiscountFailCodes", new HashSet<>()).contains(discountCode.toLowerCase());
                }
                if (!isAutomatic) {
                    (new AlertDialogHelper(activity)).showIconAlert(R.drawable.warning_icon, activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), error, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }

                activity.refreshPriceViews();
                activity.refreshDiscountViews();
            }

            // The same chaining as on success, but the applied codes are never checked against the
            // checkout here.
            if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                String nextCode = BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get();
                activity.applyDiscountCode(nextCode, showAlert);
            } else if (!BelritoApplication.instance.isCartEmpty()) {
                activity.fetchCheckout(ProfileStore.getCheckoutId(), showAlert);
            }
        }
    }
}
