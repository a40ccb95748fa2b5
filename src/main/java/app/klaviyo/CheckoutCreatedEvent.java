package app.klaviyo;

import klaviyo.CheckoutCustomerEvent;
import storefront.AppState;

/**
 * Properties of a "Checkout Created" event: the checkout's id, total and lines, as for an order.
 */
public class CheckoutCreatedEvent extends CheckoutCustomerEvent {
    public CheckoutCreatedEvent(AppState.UserInfo checkout) {
        super(checkout);
    }
}
