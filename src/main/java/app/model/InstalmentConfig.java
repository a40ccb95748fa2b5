/*
 * Holds the instalment offer as a Realm object: an on and off switch, a title, a logo link, a
 * provider name, and parameters stored as KeyValueEntry objects.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The instalment offer shown with prices.
 */
public class InstalmentConfig extends RealmObject {
    /**
     * Primitive, so an offer stored without the flag counts as disabled.
     */
    private boolean enabled;
    private String title;
    private String logoUrl;
    private String provider;
    /**
     * An ordered list of entries with no unique key, so a key can repeat.
     */
    private RealmList<KeyValueEntry> parameters;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setParameters(RealmList<KeyValueEntry> parameters) {
        this.parameters = parameters;
    }
}
