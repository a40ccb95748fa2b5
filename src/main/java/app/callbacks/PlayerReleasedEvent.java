/*
 * Keeps the event time and, when invoked with a listener, calls that listener's p0 with it. It
 * holds no other state.
 */
package app.callbacks;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import z4.o_2;

/**
 * The player-released event that SwitchRunnable queues for the analytics listeners.
 */
public final class PlayerReleasedEvent implements o_2.a_2<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;

    public PlayerReleasedEvent(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.p0(eventTime);
    }
}
