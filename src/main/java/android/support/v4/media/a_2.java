package android.support.v4.media;

import model.FeatureFlags;

/**
 * App helper left in this package: whether the app's own event client is on.
 */
public final class a_2 {

    public static boolean d() {
        return FeatureFlags.isEventTriggerEnabled();
    }
}
