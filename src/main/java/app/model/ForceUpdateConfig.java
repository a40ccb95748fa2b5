/*
 * Holds the update settings as a Realm object: a list of version strings wrapped in RealmString, a
 * store link and a minimum version as text.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * App versions that must update, and where to.
 */
public class ForceUpdateConfig extends RealmObject {
    /**
     * Null until set on an object not yet stored.
     */
    private RealmList<RealmString> versions;
    private String storeUrl;
    private String minVersion;

    public RealmList<RealmString> getVersions() {
        return versions;
    }

    public void setVersions(RealmList<RealmString> versions) {
        this.versions = versions;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }
}
