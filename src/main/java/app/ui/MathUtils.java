package app.ui;

import app.callbacks2.AnalyticsTracker;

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
    public static AnalyticsTracker prepare(AnalyticsTracker.ScreenName screenName, AnalyticsTracker tracker) {
        tracker.screenViewEvent.setScreenName(screenName.toString());
        return tracker;
    }

    /** Names the tracker's pending screen view after a list screen and returns the tracker. */
    public static AnalyticsTracker prepare(AnalyticsTracker.ListScreen screen, AnalyticsTracker tracker) {
        tracker.screenViewEvent.setScreenName(screen.toString());
        return tracker;
    }
}
