package app.mutations;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import graphsupport.GraphId;
import storefront.AppState;

/**
 * Writes the checkoutGiftCardRemoveV2 mutation: takes one applied gift card off the current
 * checkout and selects the changed checkout.
 */
public final class GiftCardRemoveMutation implements AppState.OperationWritable {
    public final GraphId giftCardId;

    public GiftCardRemoveMutation(GraphId giftCardId) {
        this.giftCardId = giftCardId;
    }

    @Override
    public void writeTo(AppState.Operation mutation) {
        mutation.mutationField("checkoutGiftCardRemoveV2", CommonBasketActivity.CHECKOUT_PAYLOAD,
                "checkoutId", BelritoApplication.instance.checkout.getId(), "appliedGiftCardId", giftCardId);
    }
}
