/* Stand-in for Realm's io.realm.internal.ColumnInfo: the column key of each field of one model. */
package realmcore;

import io.realm.internal.OsObjectSchemaInfo;

public abstract class ColumnInfo {
    private final boolean mutable;

    protected ColumnInfo(int columnCount, boolean mutable) {
        this.mutable = mutable;
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getColumnKey(internalName);
    }

    protected abstract void copy(ColumnInfo source, ColumnInfo target);
}
