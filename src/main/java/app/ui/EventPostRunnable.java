package app.ui;

import org.greenrobot.eventbus.EventBus;

import app.events.RefreshEvent;

/**
 * The account is gone and the customer logged out: the open screens are told to show the app
 * signed out.
 */
public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public void run() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
