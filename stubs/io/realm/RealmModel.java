/* Stand-in for Realm's io.realm.RealmModel (realm-android is native): marks a class the store keeps. */
package io.realm;

public interface RealmModel {
}
