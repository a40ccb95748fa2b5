/* Stand-in for Realm's io.realm.internal.objectstore.OsObjectBuilder: gathers a row's values, then inserts or updates it. */
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Date;
import java.util.Set;

public class OsObjectBuilder {
    private final Table table;
    private final Object[] values;

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
        this.values = new Object[table.getColumnNames().size()];
    }

    public void addString(long columnKey, String value) {
        values[(int) columnKey] = value;
    }

    public void addDate(long columnKey, Date value) {
        values[(int) columnKey] = value;
    }

    public void addInteger(long columnKey, Number value) {
        values[(int) columnKey] = value == null ? null : value.longValue();
    }

    public void addBoolean(long columnKey, Boolean value) {
        values[(int) columnKey] = value;
    }

    public UncheckedRow createNewObject() {
        return table.insertRow(values.clone());
    }

    public UncheckedRow updateExistingTopLevelObject() {
        return table.updateRow(values.clone());
    }
}
