/* Stand-in for Realm's io.realm.RealmObject: base of the stored models. */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public static boolean isFrozen(RealmModel object) {
        return false;
    }
}
