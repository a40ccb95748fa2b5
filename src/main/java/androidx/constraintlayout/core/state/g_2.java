package androidx.constraintlayout.core.state;

import android.os.Handler;
import android.os.Looper;

import com.belrito.theme4.fragment.Theme4CategoryFragment;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.List;

import app.callbacks2.PageLoadListener;
import app.shopify.UiUpdateTask;
import z4.o_2;

/**
 * Hands a loaded page of a category list to its fragment on the main looper; made with an event time
 * instead, it is the player-released event that SwitchRunnable queues for the analytics listeners.
 */
public final class g_2 implements PageLoadListener, o_2.a_2<AnalyticsListener> {
    public final Theme4CategoryFragment fragment;
    public final AnalyticsListener.EventTime eventTime;

    public g_2(Theme4CategoryFragment fragment) {
        this.fragment = fragment;
        this.eventTime = null;
    }

    public g_2(AnalyticsListener.EventTime eventTime) {
        this.fragment = null;
        this.eventTime = eventTime;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.p0(eventTime);
    }

    @Override
    public void onPageLoaded(List items, String cursor, Integer count, Boolean hasNextPage, List filters, int totalCount) {
        new Handler(Looper.getMainLooper()).post(new UiUpdateTask(fragment, items, items, hasNextPage, cursor, 1));
    }
}
