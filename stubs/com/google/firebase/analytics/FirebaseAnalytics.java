// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). Plain, no network: the
// events and the user id are kept in memory. The code calls the SDK's inner recorder `a` by its
// internal names, zza (log an event) and zzd (set the user id), as well as the public ones.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Recorder {
        public final List<LoggedEvent> events = new ArrayList<>();
        public String userId;

        public void zza(String name, Bundle params) {
            events.add(new LoggedEvent(name, params));
        }

        public void zzd(String id) {
            userId = id;
        }
    }

    private static FirebaseAnalytics instance;

    public final Recorder a = new Recorder();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zza(name, params);
    }

    public void setUserId(String id) {
        a.zzd(id);
    }
}
