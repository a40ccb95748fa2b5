package queries;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/**
 * Requests of the basket's way to checkout.
 */
public final class Routes {
    /**
     * Puts the basket's current lines on the current checkout; the answer's user errors tell a line
     * the shop can no longer fill.
     */
    public static final AppState.OperationWritable CART = mutation -> mutation.mutationField("checkoutLineItemsReplace",
            CommonBasketActivity.LINE_ITEMS_PAYLOAD, "checkoutId", BelritoApplication.instance.checkout.getId(),
            "lineItems", CommonBasketActivity.lineItems());

    private Routes() {
    }
}
