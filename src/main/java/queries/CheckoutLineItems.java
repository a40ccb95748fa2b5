package queries;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import storefront.AppState;

/**
 * Mutations of the current checkout's lines.
 */
public final class CheckoutLineItems {
    /**
     * Puts the basket's current lines on the current checkout; the answer's user errors tell a line
     * the shop can no longer fill.
     */
    public static final AppState.OperationWritable REPLACE = mutation -> mutation.mutationField("checkoutLineItemsReplace",
            CommonBasketActivity.LINE_ITEMS_PAYLOAD, "checkoutId", BelritoApplication.instance.checkout.getId(),
            "lineItems", CommonBasketActivity.lineItems());

    private CheckoutLineItems() {
    }
}
