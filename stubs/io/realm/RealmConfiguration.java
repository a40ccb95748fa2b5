/* Stand-in for Realm's io.realm.RealmConfiguration: names the one in-memory store. */
package io.realm;

public class RealmConfiguration {
    final String canonicalPath;

    RealmConfiguration(String canonicalPath) {
        this.canonicalPath = canonicalPath;
    }
}
