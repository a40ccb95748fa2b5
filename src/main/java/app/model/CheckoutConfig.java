package app.model;

import io.realm.RealmObject;

/**
 * The checkout settings of the config: the web checkout's scroll target and its link routing.
 */
public class CheckoutConfig extends RealmObject {
    /** The element the web checkout scrolls to: ".class" or "#id". */
    private String scrollSelector;
    /** Whether shop links in the web checkout open the app's own screens. */
    private boolean routingEnabled;

    public String getScrollSelector() {
        return scrollSelector;
    }

    public void setScrollSelector(String scrollSelector) {
        this.scrollSelector = scrollSelector;
    }

    public boolean isRoutingEnabled() {
        return routingEnabled;
    }

    public void setRoutingEnabled(boolean routingEnabled) {
        this.routingEnabled = routingEnabled;
    }
}
