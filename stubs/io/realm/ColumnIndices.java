/* Stand-in for Realm's io.realm.ColumnIndices: the column keys of each proxied class. */
package io.realm;

import realmcore.ColumnInfo;

public final class ColumnIndices {
    private final RealmStore store;

    ColumnIndices(RealmStore store) {
        this.store = store;
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return store.columnInfo(clazz);
    }
}
