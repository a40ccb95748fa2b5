package model;

import io.realm.RealmObject;

/**
 * A key and its text value, stored with a product, variant or notification.
 */
public class MetafieldEntry extends RealmObject {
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
