// Stand-in for ExoPlayer's AnalyticsListener (com.google.android.exoplayer2:exoplayer-core), with
// the internal method names the code calls: p0 = a one-argument event, T = load completed,
// e = audio enabled, d = decoder enabled, u = media metadata changed. Each does nothing unless
// overridden.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaMetadata;

public interface AnalyticsListener {
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void p0(EventTime eventTime) {
    }

    default void T(EventTime eventTime, j4.i_2 loadEventInfo, j4.l_2 mediaLoadData) {
    }

    default void e(EventTime eventTime, o3.e_2 decoderCounters) {
    }

    default void d(EventTime eventTime, int trackType, o3.e_2 decoderCounters) {
    }

    default void u(EventTime eventTime, MediaMetadata mediaMetadata) {
    }
}
