/*
 * Stores a shop market read from the config as a Realm record keyed by id, with its name, currency
 * code and a primary flag, each behind a plain getter and setter.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A market of the shop (a group of countries with its currency), from the config.
 */
public class Market extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String currencyCode;
    /**
     * Primitive, so a record saved without it reads as false, not null.
     */
    private boolean primary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
