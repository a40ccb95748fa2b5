package app.model;

import io.realm.RealmObject;

/**
 * A tab of a tabbed showcase.
 */
public class ShowcaseTab extends RealmObject {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
