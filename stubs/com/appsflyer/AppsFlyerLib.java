// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk). Plain, no network:
// logged events are kept in memory.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<LoggedEvent> loggedEvents = new ArrayList<>();
    public String appInviteOneLink;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Unlike the AppsFlyer SDK, which sends the event to its servers, this only keeps it in memory
     * with the map exactly as passed.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new LoggedEvent(eventName, eventValues));
    }

    public void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }
}
