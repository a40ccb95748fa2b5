/*
 * One click listener whose behaviour is chosen by kind, with target cast to the type that kind
 * expects. Kind 0 clears the address filter on the address chooser, kind 1 posts a search-type
 * event to EventBus, kind 2 drives the shipping form's submit button, and any other kind dismisses
 * a dialog held by the target. The caller must pair each kind with a target of the matching type,
 * since a mismatch throws ClassCastException only when the click arrives.
 */
package app.ui;

import android.view.View;

import app.listeners.ShippingRunnable;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import events.SearchTypeEvent;
import org.greenrobot.eventbus.EventBus;

public final class ActivityClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 and 2 falls to the dialog-dismiss
     * branch.
     */
    public final int kind;
    public final Object target;

    public ActivityClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((CommonChooseAdressActivity) target).filterAddresses("");
                break;
            case 1:
                // A non-empty category filter list chooses the CATEGORY event, while a null or
                // empty list chooses SEARCH.
                if (((CommonSearchFilterActivity) target).categoryFilters != null && ((CommonSearchFilterActivity) target).categoryFilters.size() > 0) {
                    EventBus.getDefault().post(new SearchTypeEvent("CATEGORY"));
                } else {
                    EventBus.getDefault().post(new SearchTypeEvent("SEARCH"));
                }
                break;
            case 2: {
                CommonShippingFragment f = (CommonShippingFragment) target;
                // getActivity() is read again on each access and is null once the fragment is
                // detached. The cast assumes the host is a CommonCheckoutActivity, and a visible
                // progress layout means the click is dropped.
                if (f.getActivity() == null
                            || ((CommonCheckoutActivity)f.getActivity()).progressLayout.getVisibility() == View.VISIBLE) {
                        // detached, or checkout is busy; ignore the click
                    } else {
                        // onClick runs on the UI thread, so runOnUiThread executes
                        // ShippingRunnable kind 0 at once, before the request type is examined.
                        f.getActivity().runOnUiThread(new ShippingRunnable(f, 0));

                        switch (f.shippingRequest.type) {
                            case "addressCreate":
                                // When customerCheckout is false, pickup mode 1 comes first, then
                                // a required login for a logged-out user, then saving the new
                                // address. When it is true, the address is created on the customer
                                // instead.
                                if (!((CommonCheckoutActivity)f.getActivity()).customerCheckout) {
                                    if (BelritoApplication.instance.addressSelectionMode == 1) {
                                        f.continueWithPickup();
                                    } else if (f.loginRequired && !BelritoApplication.instance.loggedIn) {
                                        f.openLogin("addressCreate");
                                    } else {
                                        f.saveNewAddress();
                                    }
                                } else {
                                    f.createCustomerAddress();
                                }
                                break;
                            case "addressEdit":
                                if (!((CommonCheckoutActivity)f.getActivity()).customerCheckout) {
                                    f.validateAndContinue("addressEdit");
                                } else {
                                    f.updateCustomerAddress();
                                }
                                break;
                            default:
                                // Uses the same order of checks as addressCreate and the same
                                // addressCreate login tag, and adds one case: a logged-in user
                                // with no customer record saves a new address. Every other case
                                // validates with the request type itself, and when
                                // customerCheckout is true this branch does nothing.
                                if (!((CommonCheckoutActivity)f.getActivity()).customerCheckout) {
                                    if (BelritoApplication.instance.addressSelectionMode == 1) {
                                        f.continueWithPickup();
                                    } else if (f.loginRequired && !BelritoApplication.instance.loggedIn) {
                                        f.openLogin("addressCreate");
                                    } else if (BelritoApplication.instance.loggedIn && BelritoApplication.instance.customer == null) {
                                        f.saveNewAddress();
                                    } else {
                                        f.validateAndContinue(f.shippingRequest.type);
                                    }
                                }
                                break;
                        }
                    }
                break;
            }
            default:
                ((BelritoAlertDialogBuilder) target).dialog.dismiss();
                break;
        }
    }
}
