package app.ui;

import events.SearchRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class TrackingEventRunnable implements Runnable {
    
    /**
     * It is stateless, so one shared instance serves every run. Each run posts a fresh
     * SearchRefreshEvent.
     */
    public static final TrackingEventRunnable instance = new TrackingEventRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(
                new SearchRefreshEvent()
        );
    }
}
