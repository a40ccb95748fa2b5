/*
 * Describes one shop language as a Realm object with its code and two flags, active and default,
 * both false unless set.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A language the shop offers.
 */
public class Language extends RealmObject {
    private String code;
    private boolean active;
    /**
     * Called defaultLanguage because default is a Java keyword; the accessors still use isDefault
     * and setDefault.
     */
    private boolean defaultLanguage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDefault() {
        return defaultLanguage;
    }

    public void setDefault(boolean defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
}
