// Stand-in for the Facebook SDK's AppEventsLogger activation (facebook-core), renamed
// app.fbevents.EventLogger in the code. Plain, no network: counts the activations.
package app.fbevents;

import android.app.Application;

public final class EventLogger {
    public static int activations;

    public static synchronized void activateApp(Application application) {
        activations++;
    }
}
