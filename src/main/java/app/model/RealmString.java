package app.model;

import io.realm.RealmObject;

/**
 * A stored string, for lists of strings.
 */
public class RealmString extends RealmObject {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
