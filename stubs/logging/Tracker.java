/*
 * Stand-in for the app's tagged debug logger (a Timber-like tree): tag(name).log(message) writes
 * the message to the Android log under the tag.
 */
package logging;

import android.util.Log;

public final class Tracker {
    private final String tag;

    private Tracker(String tag) {
        this.tag = tag;
    }

    public static Tracker tag(String tag) {
        return new Tracker(tag);
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
