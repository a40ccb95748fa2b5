/*
 * Shared click listener with no state: every click posts a new RefreshEvent on the default
 * EventBus.
 */
package app.listeners;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.events.RefreshEvent;

public final class ShowcaseClickListener implements View.OnClickListener {
    /**
     * A single instance is enough, because the listener holds no fields.
     */
    public static final ShowcaseClickListener INSTANCE = new ShowcaseClickListener();
    @Override public final void onClick(View view) { EventBus.getDefault().post(new RefreshEvent()); }
}
