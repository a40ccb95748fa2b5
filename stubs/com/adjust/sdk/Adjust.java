// Stand-in for the Adjust SDK's Adjust entry point (com.adjust:adjust-android). Plain, no network:
// tracked events are kept in memory in the order they were tracked.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }
}
