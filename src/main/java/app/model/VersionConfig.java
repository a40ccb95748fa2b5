package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * App versions that get an extra database clear on start.
 */
public class VersionConfig extends RealmObject {
    private RealmList<RealmString> versions;

    public RealmList<RealmString> getVersions() {
        return versions;
    }

    public void setVersions(RealmList<RealmString> versions) {
        this.versions = versions;
    }
}
