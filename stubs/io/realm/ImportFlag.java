/* Stand-in for Realm's io.realm.ImportFlag: options of a copy into the store. */
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
