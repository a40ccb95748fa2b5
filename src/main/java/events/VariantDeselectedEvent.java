package events;

/**
 * Posted when the chosen options no longer name one variant.
 */
public class VariantDeselectedEvent {
}
