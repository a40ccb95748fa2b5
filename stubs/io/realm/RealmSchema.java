/* Stand-in for Realm's io.realm.RealmSchema: the tables of the classes stored through generated proxies. */
package io.realm;

import io.realm.internal.Table;

public class RealmSchema {
    public final ColumnIndices columnIndices;
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
        this.columnIndices = new ColumnIndices(store);
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return store.table(clazz);
    }

    public void checkIndices() {
        // Column keys of the stand-in never move, so the indices are always current.
    }
}
