/*
 * Pairs a discount code with its display title. The object has no primary key, so the same code
 * may be stored more than once.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A discount code the config offers.
 */
public class DiscountEntry extends RealmObject {
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
