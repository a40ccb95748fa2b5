// Stand-in for ExoPlayer's AnalyticsCollector (exoplayer-core, renamed analytics.a_2 in the code):
// l0() = the current event time, k = the last event time per event id, l = its listener set.
package com.google.android.exoplayer2.analytics;

import android.os.SystemClock;
import android.util.SparseArray;

public class a_2 {
    public final SparseArray<AnalyticsListener.EventTime> k = new SparseArray<>();
    public final z4.o_2<AnalyticsListener> l = new z4.o_2<>();

    public AnalyticsListener.EventTime l0() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime());
    }
}
