/* Stand-in for Realm's io.realm.Sort: sort direction of a query. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
