package events;

/**
 * Posted when the image pager's page indicator should be hidden.
 */
public class HideIndicatorEvent {
}
