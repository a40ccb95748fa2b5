package events;

import model.Variant;

/**
 * Posted when the chosen options name one variant.
 */
public class VariantSelectedEvent {
    public final Variant variant;

    public VariantSelectedEvent(Variant variant) {
        this.variant = variant;
    }
}
