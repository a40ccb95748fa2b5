package model;

import io.realm.RealmObject;

/**
 * One option of a product (size, colour), by name.
 */
public class ProductOption extends RealmObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
