/* Stand-in for Realm's io.realm.RealmObject: base of the stored models. */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public static boolean isFrozen(RealmModel object) {
        return false;
    }

    public static boolean isManaged(RealmModel object) {
        return RealmStore.DEFAULT.isManaged(object);
    }

    public static void deleteFromRealm(RealmModel object) {
        RealmStore.DEFAULT.remove(object);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }
}
