/*
 * Stores the product screen's tabs as an ordered Realm list of ProductTab records inside one Realm
 * object.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The tabs of the product screen.
 */
public class ProductTabsConfig extends RealmObject {
    private RealmList<ProductTab> tabs;

    public RealmList<ProductTab> getTabs() {
        return tabs;
    }

    public void setTabs(RealmList<ProductTab> tabs) {
        this.tabs = tabs;
    }
}
