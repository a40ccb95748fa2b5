package app.model;

import io.realm.RealmObject;

/**
 * A key and its text value: a notification's payload, an instalment parameter, a product's metafield.
 */
public class KeyValueEntry extends RealmObject {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
