package cart;

/**
 * Posted by the quick add button of a product screen.
 */
public class QuickAddEvent {
}
