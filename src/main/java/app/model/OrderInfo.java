package app.model;

import io.realm.RealmObject;

/**
 * A selected option of a variant or cart line: its name and value.
 */
public class OrderInfo extends RealmObject {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSummary() {
        return name + ": " + value;
    }
}
