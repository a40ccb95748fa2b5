package android.support.v4.media;

import model.FeatureFlags;

/**
 * App helper the renaming left in this package: whether events go to the app's own event client.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean d() {
        return FeatureFlags.isEventTriggerEnabled();
    }
}
