/*
 * Carries out one of three deferred actions, chosen by kind. Its two operands are held as plain
 * objects whose meaning depends on that kind. Kind 0 binds a shipping address on a review fragment
 * and then either queries checkout again or moves on. Kind 1 passes initial config data to the
 * holder's sync object. Every other kind saves a result list and reports it through a result
 * callback.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Objects;

import app.callbacks2.ProfileStore;
import storefront.AppState;
import app.shopify.CheckoutApi;
import app.shopify.LoadConfigCallback;
import app.shopify.ResultCallback3;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommonReviewFragment fragment = (CommonReviewFragment) this.first;
                Object[] args = (Object[]) this.second;
                Objects.requireNonNull(fragment);
                // Uses the first result as the address, and falls back to the application's stored
                // shipping address when no result is given.
                fragment.bindAddress(args != null && args.length > 0 ? (AppState.Address) args[0] : BelritoApplication.instance.shippingAddress);
                if (fragment.requiresShipping()) {
                    // Checkout is queried again only when shipping is required;
                    // ReadyCheckoutCallback carries on from there.
                    CheckoutApi.queryWithTimeout(fragment.getContext(), new ReadyCheckoutCallback(fragment));
                } else {
                    fragment.proceedToNextStep();
                }
                return;
            case 1:
                LoadConfigCallback holder = (LoadConfigCallback) this.first;
                InitialDataConfigDto config = (InitialDataConfigDto) this.second;
                holder.sync.handleInitialData(config);
                return;
            // Every kind other than 0 and 1 ends up here, so the operands must then be a List and
            // a ResultCallback3.
            default:
                List list = (List) this.first;
                ResultCallback3 callback = (ResultCallback3) this.second;
                // The list is saved before the callback sees it.
                ProfileStore.saveResults(list);
                callback.onResult(true, list);
                return;
        }
    }
}
