package app.events;

/**
 * Posted when the signed-in customer's cart may have changed on the shop's web pages.
 */
public class CartRefreshEvent {
}
