// Stand-in for Bugsnag's Event (com.bugsnag:bugsnag-android, renamed com.bugsnag.android.c in the
// code): `a` is its internal record (severity, message, context) and a(section, key, value) adds
// metadata.
package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    public static final class SeverityInfo {
        public Severity severity = Severity.ERROR;
    }

    public static final class EventInternal {
        public final SeverityInfo severityInfo = new SeverityInfo();
        public final Throwable error;
        public final String message;
        public String context;
        public final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();

        EventInternal(Throwable error) {
            this.error = error;
            this.message = error.getMessage();
        }
    }

    public final EventInternal a;

    public c(Throwable error) {
        this.a = new EventInternal(error);
    }

    public void a(String section, String key, Object value) {
        a.metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }
}
