/*
 * Describes the basket widget as a Realm object: a title, an optional CartWidgetConfig holding its
 * on and off switch, and a list of CartWidgetSection entries.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The widget shown in the basket.
 */
public class CartWidget extends RealmObject {
    private String title;
    private CartWidgetConfig config;
    /**
     * Null until assigned while the object is not yet stored in Realm.
     */
    private RealmList<CartWidgetSection> sections;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartWidgetConfig getConfig() {
        return config;
    }

    public void setConfig(CartWidgetConfig config) {
        this.config = config;
    }

    public void setSections(RealmList<CartWidgetSection> sections) {
        this.sections = sections;
    }
}
