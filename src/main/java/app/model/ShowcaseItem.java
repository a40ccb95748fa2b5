package app.model;

import io.realm.RealmObject;

/**
 * An entry of a showcase, pointing at its target by short code.
 */
public class ShowcaseItem extends RealmObject {
    private String shortCode;

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
