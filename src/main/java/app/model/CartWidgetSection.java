/*
 * Stores one section of the basket widget as three text fields: type, title and value. It has no
 * primary key, so identical sections can be stored side by side.
 */
package app.model;

import io.realm.RealmObject;

/**
 * One section of the basket widget.
 */
public class CartWidgetSection extends RealmObject {
    private String type;
    private String title;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
