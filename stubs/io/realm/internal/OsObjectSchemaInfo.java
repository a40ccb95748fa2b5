/* Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo: the columns of one proxied class. */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public final class OsObjectSchemaInfo {
    final String className;
    final List<String> columnNames;
    final List<RealmFieldType> columnTypes;
    final long primaryKeyColumn;

    private OsObjectSchemaInfo(Builder builder) {
        this.className = builder.className;
        this.columnNames = builder.columnNames;
        this.columnTypes = builder.columnTypes;
        this.primaryKeyColumn = builder.primaryKeyColumn;
    }

    public String getClassName() {
        return className;
    }

    public long getColumnKey(String name) {
        return columnNames.indexOf(name);
    }

    public static final class Builder {
        private final String className;
        private final List<String> columnNames = new ArrayList<>();
        private final List<RealmFieldType> columnTypes = new ArrayList<>();
        private long primaryKeyColumn = -1;

        public Builder(String internalClassName, String className, boolean embedded, int persistedPropertyCount, int computedPropertyCount) {
            this.className = className;
        }

        public Builder addPersistedProperty(String internalName, String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            if (isPrimaryKey) {
                primaryKeyColumn = columnNames.size();
            }
            columnNames.add(name);
            columnTypes.add(type);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(this);
        }
    }
}
