package app.events;

/**
 * Posted when the shipping step has what it needs ("shipping"): a new address saved, or the shop's
 * checkout page past its shipping method.
 */
public class ShippingEvent {
    public final String step;

    public ShippingEvent(String step) {
        this.step = step;
    }
}
