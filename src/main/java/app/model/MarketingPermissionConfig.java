/*
 * Stores the e-mail and SMS marketing permission switches and a text as one Realm record with no
 * primary key.
 */
package app.model;

import io.realm.RealmObject;

/**
 * Which marketing permissions sign-up asks for.
 */
public class MarketingPermissionConfig extends RealmObject {
    /**
     * Primitive boolean, so false when never set.
     */
    private boolean emailEnabled;
    private boolean smsEnabled;
    private String text;

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
