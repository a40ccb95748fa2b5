package app.ui;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Example: scaleAndOffset(100, 4, 3, 1) returns 134.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /** Names the tracker's pending screen view after screenName and returns the tracker. */
    public static app.callbacks2.AnalyticsTracker prepare(app.callbacks2.AnalyticsTracker.ScreenName screenName,
            app.callbacks2.AnalyticsTracker tracker) {
        tracker.screenViewEvent.setScreenName(screenName.toString());
        return tracker;
    }

    /** Names the tracker's pending screen view after a list screen and returns the tracker. */
    public static app.callbacks2.AnalyticsTracker prepare(app.callbacks2.AnalyticsTracker.ListScreen screen,
            app.callbacks2.AnalyticsTracker tracker) {
        tracker.screenViewEvent.setScreenName(screen.toString());
        return tracker;
    }
}
