/*
 * Holds the basket widget's single enabled switch, which reads false unless set.
 */
package app.model;

import io.realm.RealmObject;

/**
 * Whether the basket widget shows.
 */
public class CartWidgetConfig extends RealmObject {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
