package app.ui;

import searchevent.SearchFilterEvent;
import wf.c;

public final class TrackingEventRunnable implements Runnable {
    
    /**
     * It is stateless, so one shared instance serves every run. Each run posts a fresh
     * SearchFilterEvent.
     */
    public static final TrackingEventRunnable instance = new TrackingEventRunnable();

    @Override
    public final void run() {
        c.b().f(
                new SearchFilterEvent()
        );
    }
}
